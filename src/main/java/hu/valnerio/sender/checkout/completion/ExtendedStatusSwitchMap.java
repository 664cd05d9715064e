package hu.valnerio.sender.checkout.completion;

import hu.valnerio.sender.core.domain.PaymentStatus;

// Case indices used by switch statements over every PaymentStatus value.
public final class ExtendedStatusSwitchMap {
    /**
     * The array is sized from values(), so every ordinal has a slot. Indexing by ordinal() keeps
     * the table correct if the enum is reordered.
     */
    public static final int[] $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus = new int[PaymentStatus.values().length];

    static {
        // All eleven statuses get cases 1 to 11. A status added to the enum without an entry here
        // stays 0 and matches no case.
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.FINISHED.ordinal()] = 1;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.INFRAUD.ordinal()] = 2;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.AUTHORIZED.ordinal()] = 3;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.INIT.ordinal()] = 4;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.INPAYMENT.ordinal()] = 5;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.FRAUD.ordinal()] = 6;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.NOTAUTHORIZED.ordinal()] = 7;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.CANCELLED.ordinal()] = 8;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.TIMEOUT.ordinal()] = 9;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.REFUND.ordinal()] = 10;
        $SwitchMap$hu$valnerio$sender$core$domain$PaymentStatus[PaymentStatus.REVERSED.ordinal()] = 11;
    }
}
