package app.forms

/**
 * The validation an InputDS field applies, in the order of its formType attribute values; the
 * default 0 is a plain field.
 */
enum class FormType {
    NONE,
    CPF,
    CNPJ,
    DATE,
    ZIP,
    RG
}
