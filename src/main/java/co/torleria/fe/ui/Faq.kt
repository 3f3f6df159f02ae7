package co.torleria.fe.ui

/**
 * Domain model for a FAQ item.
 *
 * @property moduleCode Module code
 * @property category FAQ category
 * @property question Question text
 * @property answer Answer text
 * @property appCode Application code
 */
data class Faq(
    val moduleCode: String,
    val category: String,
    val question: String,
    val answer: String,
    val appCode: String
)
