/*
 * Builds two tables from TransactionStatus ordinal to case number, both filled once by the static
 * block when the class loads.
 */
package hu.valnerio.sender.domain;

// Case indices used by switch statements over PaymentStatus.
public final class PaymentStatusSwitchMap {
    public static final int[] $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus = new int[TransactionStatus.values().length];
    /**
     * Assigned in the static block; holds 1 to 4 for AUTHORIZED, INFRAUD, INIT and INPAYMENT, and
     * 0 for every other status.
     */
    public static final int[] $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$;

    static {
        // Only FINISHED gets a case here (1); every other status reads 0 and matches no case.
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[TransactionStatus.FINISHED.ordinal()] = 1;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$ = new int[TransactionStatus.values().length];
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[TransactionStatus.AUTHORIZED.ordinal()] = 1;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[TransactionStatus.INFRAUD.ordinal()] = 2;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[TransactionStatus.INIT.ordinal()] = 3;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[TransactionStatus.INPAYMENT.ordinal()] = 4;
    }
}
