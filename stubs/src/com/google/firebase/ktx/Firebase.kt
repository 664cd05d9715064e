/*
 * Stand-in for Firebase's Kotlin entry point (firebase-common-ktx), which no registry serves.
 */
package com.google.firebase.ktx

object Firebase
