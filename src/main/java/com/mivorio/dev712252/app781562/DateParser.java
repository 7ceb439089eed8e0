package com.mivorio.dev712252.app781562;

import java.util.Date;

/**
 * Parses feed pubdates; HttpDateUtils holds the one parser.
 */
final class DateParser {
    static Date parse(String date) {
        // Returns null when no form matches. The date must not be null.
        return HttpDateUtils.parse(date);
    }
}
