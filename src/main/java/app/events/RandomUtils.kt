/*
 * Random helpers that share one java.util.Random. nextInt(3, 5) adds random.nextInt(3), which is 0
 * to 2, to 3, giving 3 to 5. A max below min throws.
 */
package app.events

import java.util.Random

object RandomUtils {
    private val random = Random()

    /** A number from min to max, max included. */
    @JvmStatic
    fun nextInt(min: Int, max: Int): Int = min + random.nextInt(max - min + 1)

    /** A new random key of 16 letters and digits, e.g. one request id per ad. */
    @JvmStatic
    fun pickKey(): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        // Each of the 16 draws picks one of 36 characters.
        return (1..16).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }
}
