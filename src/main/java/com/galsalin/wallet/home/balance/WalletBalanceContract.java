/*
 * Pairs a presenter that refreshes and syncs wallet balance cards with a view that either shows a
 * card list or hides it.
 */
package com.galsalin.wallet.home.balance;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface WalletBalanceContract {

    public interface Presenter {
        void updateCards();
        void syncData();
    }

    public interface View {
        void loadCards(@NotNull ArrayList<WalletBalanceCardsDTO> cards);
        void hideCards();
    }


}
