package app.menunav

/**
 * Entries of the product page menu; the label is the text shown and sent to analytics.
 */
enum class ProductMenuItem(val label: String) {
    OFFERS("Preços"),
    HISTORY("Histórico"),
    SPECIFICATIONS("Ficha técnica"),
    QA("Perguntas e respostas"),
    EXPERT_REVIEW("Análise do Especialista"),
    EXPERT("Especialista"),
    USER_REVIEW("Avaliações"),
    ARTICLES("articles")
}
