package hu.valnerio.sender.domain;

// Case indices used by switch statements over PaymentStatus.
public final class PaymentStatusSwitchMap {
    /**
     * Slots are indexed by ordinal(), so reordering the enum is harmless. A status not set below
     * stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus = new int[PaymentStatus.values().length];
    public static final int[] $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$;

    static {
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.FINISHED.ordinal()] = 1;
        // This separate table numbers its cases 1 to 4, and FINISHED stays 0 in it.
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$ = new int[PaymentStatus.values().length];
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[PaymentStatus.AUTHORIZED.ordinal()] = 1;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[PaymentStatus.INFRAUD.ordinal()] = 2;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[PaymentStatus.INIT.ordinal()] = 3;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus$[PaymentStatus.INPAYMENT.ordinal()] = 4;
    }
}
