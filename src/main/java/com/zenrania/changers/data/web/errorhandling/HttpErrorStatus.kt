/*
 * Maps HTTP codes to named statuses by range. fromCode returns the first entry whose range
 * contains the code, so 404 gives NOT_FOUND.
 */
package com.zenrania.changers.data.web.errorhandling

enum class HttpErrorStatus(val range: IntRange) {
    CONTINUE(100..199),
    SUCCESS(200..299),
    REDIRECTED(300..399),
    BAD_REQUEST(400..400),
    UNAUTHORIZED(401..401),
    FORBIDDEN(403..403),
    NOT_FOUND(404..404),
    METHOD_NOT_ALLOWED(405..405),
    NOT_ACCEPTABLE(406..406),
    SERVER_ERROR(500..599),
    UNKNOWN_ERROR(IntRange.EMPTY);

    companion object {
        fun fromCode(code: Int?): HttpErrorStatus {
            for(item in HttpErrorStatus.values())
                item.range?.let {
                    if(code in it)
                        return item
                }
            // Reached for a null code and for codes that no range covers, such as 402 or 600. The
            // empty range of UNKNOWN_ERROR never matches any code.
            throw Exception("Unknown Http Error Status: $code")
        }
    }
}
