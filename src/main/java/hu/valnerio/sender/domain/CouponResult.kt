/*
 * Sealed base for coupon outcomes, extended here by CouponSuccess and CouponFailure.
 */
package hu.valnerio.sender.domain

sealed class CouponResult
