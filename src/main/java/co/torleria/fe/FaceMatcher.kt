package co.torleria.fe

import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Matches a face embedding against a list of employees' face vectors and
 * returns the best match above a threshold.
 *
 * Vectors are parsed from a JSON payload of the form `{"v": [...]}`.
 *
 * Similarity metric: cosine. Match threshold 0.7.
 */
object FaceMatcher {
    private const val MATCH_THRESHOLD = 0.7f

    /**
     * @param peopleCode  employee code
     * @param peopleName  employee display name
     * @param vector      embedding values
     */
    data class EmployeeVector(
        val peopleCode: String,
        val peopleName: String,
        val vector: FloatArray
    )

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Parse a JSON payload holding the vector under `v`. Returns null if the
     * field is missing or the payload can't be parsed; entries that aren't
     * numbers are skipped.
     */
    fun parseVector(payload: String): FloatArray? = runCatching {
        val obj = json.parseToJsonElement(payload).jsonObject
        val array = obj["v"]?.jsonArray ?: return@runCatching null
        // A nested array or object entry throws here, so the whole parse returns null.
        val out = array.mapNotNull { it.jsonPrimitive.content.toFloatOrNull() }
        out.toFloatArray()
    }.getOrNull()

    /** Cosine similarity. Returns 0 for empty / zero-norm vectors. */
    fun cosine(a: FloatArray, b: FloatArray): Float {
        // Vectors of different lengths are compared over their shared leading entries only.
        val n = minOf(a.size, b.size)
        if (n == 0) return 0f
        var dot = 0.0
        var normA = 0.0
        var normB = 0.0
        for (i in 0 until n) {
            val x = a[i]; val y = b[i]
            // Float products are summed in Double to limit rounding over long vectors.
            dot += x * y
            normA += x * x
            normB += y * y
        }
        if (normA == 0.0 || normB == 0.0) return 0f
        return (dot / (sqrt(normA) * sqrt(normB))).toFloat()
    }

    /**
     * Find the employee whose vector is most similar to [query]
     * and above [MATCH_THRESHOLD]. Returns null when no candidate qualifies.
     */
    fun match(query: FloatArray, candidates: List<EmployeeVector>): EmployeeVector? {
        // Starting at the threshold means only scores strictly above 0.7 match; on equal scores
        // the first candidate is kept.
        var bestScore = MATCH_THRESHOLD
        var best: EmployeeVector? = null
        for (c in candidates) {
            val s = cosine(query, c.vector)
            if (s > bestScore) {
                bestScore = s
                best = c
            }
        }
        return best
    }
}
