/*
 * Maps a country code string to a fixed integer resource id through a single `when` lookup and
 * returns a nullable result that callers can use directly. The object holds no state, so each call
 * is independent of the others. Its only side effect is an info log line for a code that the table
 * does not list.
 */
package app.flags

import logging.Logger
object FlagResolver {
    /**
     * Resolve a two-letter country code (e.g., "US", "GB") to a flag drawable resource id.
     * Returns null for an empty code or when no mapping exists; unknown codes are logged.
     */
    fun getFlagResId(code: String?): Int? {
        // A null code returns before the lookup, so it is neither matched nor logged. An unlisted
        // code takes a different path: it returns null and is logged.
        if (code == null) return null
        val key = code
        // Matching is exact and case-sensitive. For example, "US" returns its id, but "us" or "
        // US" falls through to the else branch, returns null and is logged. No input is trimmed or
        // upper-cased first, so callers must pass the exact two-letter uppercase form.
        return when (key) {
            "" -> null // Empty code: no flag
            "AE" -> 2131231610
            "AL" -> 2131231513
            "AM" -> 2131231515
            "AR" -> 2131231570
            "AT" -> 2131231517
            "AU" -> 2131231516
            "AZ" -> 2131231518
            "BA" -> 2131231522
            "BD" -> 2131231520
            "BE" -> 2131231521
            "BG" -> 2131231524
            "BH" -> 2131231519
            "BO" -> 2131231572
            "BR" -> 2131231523
            "BY" -> 2131231571
            "CA" -> 2131231525
            "CH" -> 2131231602
            "CL" -> 2131231526
            "CN" -> 2131231527
            "CO" -> 2131231528
            "CR" -> 2131231574
            "CU" -> 2131231529
            "CY" -> 2131231530
            "CZ" -> 2131231531
            "DE" -> 2131231537
            "DK" -> 2131231532
            "DO" -> 2131231576
            "DZ" -> 2131231514
            "EC" -> 2131231577
            "EE" -> 2131231533
            "EG" -> 2131231578
            "ES" -> 2131231590
            "FI" -> 2131231534
            "FR" -> 2131231535
            "GB" -> 2131231611
            "GE" -> 2131231536
            "GR" -> 2131231538
            "HK" -> 2131231539
            "HR" -> 2131231575
            "HU" -> 2131231540
            "IL" -> 2131231542
            "IR" -> 2131231579
            "IS" -> 2131231541
            "IT" -> 2131231543
            "JM" -> 2131231544
            "JO" -> 2131231546
            "JP" -> 2131231545
            "KE" -> 2131231547
            "KG" -> 2131231549
            "KH" -> 2131231573
            "KW" -> 2131231548
            "KZ" -> 2131231580
            "LA" -> 2131231550
            "LK" -> 2131231591
            "LT" -> 2131231552
            "LU" -> 2131231553
            "LV" -> 2131231551
            "MA" -> 2131231557
            "MD" -> 2131231583
            "MK" -> 2131231555
            "MM" -> 2131231558
            "MO" -> 2131231554
            "MT" -> 2131231581
            "MX" -> 2131231582
            "MY" -> 2131231556
            "NG" -> 2131231561
            "NL" -> 2131231559
            "NO" -> 2131231562
            "NZ" -> 2131231560
            "OM" -> 2131231584
            "PA" -> 2131231564
            "PE" -> 2131231586
            "PH" -> 2131231565
            "PK" -> 2131231563
            "PL" -> 2131231566
            "PT" -> 2131231587
            "PY" -> 2131231585
            "QA" -> 2131231567
            "RO" -> 2131231568
            "RS" -> 2131231589
            "RU" -> 2131231569
            "SA" -> 2131231588
            "SD" -> 2131231600
            "SE" -> 2131231601
            "SG" -> 2131231596
            "SI" -> 2131231598
            "SK" -> 2131231597
            "TH" -> 2131231606
            "TJ" -> 2131231604
            "TM" -> 2131231592
            "TN" -> 2131231607
            "TR" -> 2131231608
            "TW" -> 2131231603
            "TZ" -> 2131231605
            "UA" -> 2131231609
            "UG" -> 2131231593
            "US" -> 2131231612
            "UY" -> 2131231594
            "UZ" -> 2131231613
            "VE" -> 2131231595
            "VN" -> 2131231614
            "YE" -> 2131231615
            "ZA" -> 2131231599
            else -> {
                // Only non-empty, unlisted codes reach this branch, so the empty string never
                // produces a log line. Nothing is cached, so looking up the same unknown code
                // repeatedly logs it once per call.
                Logger.i("flag not found for code $key")
                null
            }
        }
    }
}
