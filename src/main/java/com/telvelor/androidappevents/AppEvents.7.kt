package com.telvelor.androidappevents

/**
 * Each factory returns a fresh EventData whose first argument is always "wallet" and whose map
 * always carries "pagetype" set to "wallet". Only "area" and "option" tell the events apart.
 */
class AppEvents {
    object Wallet {
        /**
         * Shares the "revisao_cashout_automatico" area with transferCashout and with
         * CashoutArea.cashoutOverview.
         */
        fun boxMessageCashout() = EventData("wallet", mapOf(
            "area" to "revisao_cashout_automatico",
            "option" to "escrever_uma_mensagem",
            "pagetype" to "wallet"
        ))

        fun clickDetailBack() = EventData("wallet", mapOf(
            "option" to "voltar",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        fun clickDetailHelp() = EventData("wallet", mapOf(
            "option" to "help",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        fun clickDetailMore() = EventData("wallet", mapOf(
            "option" to "entenda_mais",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        fun clickExtractKnowMore() = EventData("wallet", mapOf(
            "option" to "info_saiba_mais",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        fun clickExtractLogin() = EventData("wallet", mapOf(
            "option" to "entrar",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        fun clickExtractSeeMore() = EventData("wallet", mapOf(
            "option" to "ver_o_extrato_completo",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Same option as clickTryAgain. Only the area ("extrato" vs "resumo_saldo") tells the two
         * retries apart.
         */
        fun clickExtractTryAgain() = EventData("wallet", mapOf(
            "option" to "carregar_novamente",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Shares its area with redeemInstabilityView, so the close click and the view report under
         * one area.
         */
        fun clickInstabilityClose() = EventData("wallet", mapOf(
            "option" to "fechar",
            "area" to "modal_resumo_instabilidade",
            "pagetype" to "wallet"
        ))

        fun clickResumeLogin() = EventData("wallet", mapOf(
            "option" to "entrar",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        fun clickTryAgain() = EventData("wallet", mapOf(
            "option" to "carregar_novamente",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        fun closeWalletAutomatic() = EventData("wallet", mapOf(
            "area" to "modal_aceite_cashout_automatico",
            "option" to "close",
            "pagetype" to "wallet"
        ))

        /**
         * Same option as extractFailView. The area ("resumo" vs "extrato") is the only difference.
         */
        fun errorView() = EventData("wallet", mapOf(
            "option" to "fail_to_load_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun extractFailView() = EventData("wallet", mapOf(
            "option" to "fail_to_load_view",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        fun extractLoggedOutView() = EventData("wallet", mapOf(
            "option" to "logged_out_view",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        fun loadingView() = EventData("wallet", mapOf(
            "option" to "loading_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * modalKnowClose ("fechar") and modalKnowImg ("x") log distinct options in the same modal
         * area, so they stay separate clicks.
         */
        fun modalKnowClose() = EventData("wallet", mapOf(
            "option" to "fechar",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        fun modalKnowImg() = EventData("wallet", mapOf(
            "option" to "x",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        fun modalKnowView() = EventData("wallet", mapOf(
            "option" to "modal_entenda_view",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        fun notEnoughPendingView() = EventData("wallet", mapOf(
            "option" to "saldo_insu_cash_pendente_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun notEnoughView() = EventData("wallet", mapOf(
            "option" to "saldo_insu_sem_cash_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun notLoggedView() = EventData("wallet", mapOf(
            "option" to "deslogado_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun redeemErrorView() = EventData("wallet", mapOf(
            "option" to "erro_para_resgate_view",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        fun redeemInstabilityView() = EventData("wallet", mapOf(
            "option" to "instabilidade_view",
            "area" to "modal_resumo_instabilidade",
            "pagetype" to "wallet"
        ))

        fun redeemView() = EventData("wallet", mapOf(
            "option" to "saldo_para_resgate_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun successExtract() = EventData("wallet", mapOf(
            "area" to "finalizado_cashout_automatico",
            "option" to "ver_comprovante",
            "pagetype" to "wallet"
        ))

        fun successGoHome() = EventData("wallet", mapOf(
            "area" to "finalizado_cashout_automatico",
            "option" to "ir_para_a_pagina_inicial",
            "pagetype" to "wallet"
        ))

        /**
         * These three use hyphens where the rest use underscores. "wallet-detalhe-do-extrato" is a
         * different string from the "wallet_detalhe_do_extrato" used by the detail clicks.
         */
        fun walletAfterRedeemedResearch() = EventData("wallet", mapOf(
            "option" to "pesquisa-nps",
            "area" to "finalizado-cashout",
            "pagetype" to "wallet"
        ))

        fun walletPendingResearch() = EventData("wallet", mapOf(
            "option" to "details-pending-research",
            "area" to "extrato-details",
            "pagetype" to "wallet"
        ))

        fun walletRedeemedResearch() = EventData("wallet", mapOf(
            "option" to "pesquisa-nps-rescue",
            "area" to "wallet-detalhe-do-extrato",
            "pagetype" to "wallet"
        ))

        fun zeroPendingView() = EventData("wallet", mapOf(
            "option" to "zero_cashback_pendente_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * The caller's option goes in as given, with no check, so an empty string is logged as an
         * empty option.
         */
        fun extractView(option: String) = EventData("wallet", mapOf(
            "option" to option, "area" to "extrato", "pagetype" to "wallet"
        ))

        /**
         * The area comes from SummaryBalance. notHasAccount yields "resumo_saldo", the same area
         * as clickResumeLogin and clickTryAgain.
         */
        fun knowMore(area: Wallet.SummaryBalance) = EventData("wallet", mapOf(
            "option" to "entenda",
            "area" to area.pyRawValue,
            "pagetype" to "wallet"
        ))

        fun redeemBalanceBack(area: Wallet.CashoutArea) = EventData("wallet", mapOf(
            "area" to area.pyRawValue,
            "option" to "resgatar_saldo_voltar",
            "pagetype" to "wallet"
        ))

        fun selectTab(option: WalletTabArea) = EventData("wallet", mapOf(
            "area" to "select-tab",
            "option" to option.pyRawValue,
            "pagetype" to "wallet"
        ))

        /**
         * Stamp and value are logged exactly as passed, with no formatting, so callers must supply
         * the final text.
         */
        fun transferCashout(stamp: String, value: String) = EventData("wallet", mapOf(
            "area" to "revisao_cashout_automatico",
            "option" to "transferir",
            "stamp" to stamp,
            "value" to value,
            "pagetype" to "wallet"
        ))

        /**
         * The "stamp" key here carries the Checked value ("on" or "off"), not a free string as in
         * transferCashout.
         */
        fun walletAutomaticCheck(stamp: Checked) = EventData("wallet", mapOf(
            "area" to "modal_aceite_cashout_automatico",
            "option" to "click_option",
            "stamp" to stamp.pyRawValue,
            "pagetype" to "wallet"
        ))

        /**
         * This is an enum-like type. Fixed instances sit in the companion, and the private
         * EnumData stops new instances from being built through it. Because it is a data class,
         * two instances with equal pyRawValue compare equal.
         */
        interface WalletTabArea : PyRawRepresentable {
            companion object {
                /**
                 * These values match the "resumo" and "extrato" area strings used by the factories
                 * above.
                 */
                val balance: WalletTabArea = EnumData("resumo")
                val history: WalletTabArea = EnumData("extrato")

                private data class EnumData(override val pyRawValue: Any) : WalletTabArea
            }
        }

        interface CashoutArea : PyRawRepresentable {
            companion object {
                val cashoutKeys: CashoutArea = EnumData("modal_dados_cashout_automatico")
                val cashoutOverview: CashoutArea = EnumData("revisao_cashout_automatico")

                private data class EnumData(override val pyRawValue: Any) : CashoutArea
            }
        }

        interface Balance : PyRawRepresentable {
            companion object {
                val zero: Balance = EnumData("zero_balance")
                val withoutMinimum: Balance = EnumData("without_minimum_balance")
                val minimum: Balance = EnumData("minimum_balance")

                private data class EnumData(override val pyRawValue: Any) : Balance
            }
        }

        interface Checked : PyRawRepresentable {
            companion object {
                val on: Checked = EnumData("on")
                val off: Checked = EnumData("off")

                private data class EnumData(override val pyRawValue: Any) : Checked
            }
        }

        interface SummaryBalance : PyRawRepresentable {
            companion object {
                val hasAccount: SummaryBalance = EnumData("resumo_saldo_correntista")
                val notHasAccount: SummaryBalance = EnumData("resumo_saldo")

                private data class EnumData(override val pyRawValue: Any) : SummaryBalance
            }
        }
    }
}
