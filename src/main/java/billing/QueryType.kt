package billing

// The product type that a details query asks for, as the billing client names it.
enum class QueryType(val value: String) {
    /**
     * These strings are passed as they are to the billing client's constructors.
     */
    INAPP("inapp"),
    SUBS("subs")
}
