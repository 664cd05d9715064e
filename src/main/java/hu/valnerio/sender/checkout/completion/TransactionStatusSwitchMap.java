/*
 * Holds a lookup table that turns a TransactionStatus into a fixed case number, so a switch can
 * branch on these numbers rather than on enum ordinals, which shift if constants are reordered.
 */
package hu.valnerio.sender.checkout.completion;

import hu.valnerio.sender.domain.TransactionStatus;

// Case indices used by switch statements over every TransactionStatus value.
public final class TransactionStatusSwitchMap {
    /**
     * Indexed by ordinal and sized to the enum, so every constant has a slot; an ordinal left
     * unassigned keeps the default 0, which matches no case label.
     */
    public static final int[] $SwitchMap$hu$valnerio$sender$domain$TransactionStatus = new int[TransactionStatus.values().length];

    static {
        // Example: FINISHED reads back 1 and REVERSED reads back 11, whatever their position in
        // the enum.
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.FINISHED.ordinal()] = 1;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.INFRAUD.ordinal()] = 2;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.AUTHORIZED.ordinal()] = 3;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.INIT.ordinal()] = 4;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.INPAYMENT.ordinal()] = 5;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.FRAUD.ordinal()] = 6;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.NOTAUTHORIZED.ordinal()] = 7;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.CANCELLED.ordinal()] = 8;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.TIMEOUT.ordinal()] = 9;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.REFUND.ordinal()] = 10;
        $SwitchMap$hu$valnerio$sender$domain$TransactionStatus[TransactionStatus.REVERSED.ordinal()] = 11;
    }
}
