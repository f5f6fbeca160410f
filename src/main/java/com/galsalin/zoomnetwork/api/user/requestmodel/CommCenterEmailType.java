/*
 * Lists the email types that a CommCenterDTO can carry.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

public enum CommCenterEmailType {
    EPPLUS_DADOS_CADASTRAIS,
    EPPLUS_ABANDONO_CONTRATACAO,
    EPPLUS_ABANDONO_PREENCHIMENTO_PARCIAL,
    EPPLUS_CREDITO_PRE_APROVADO
}
