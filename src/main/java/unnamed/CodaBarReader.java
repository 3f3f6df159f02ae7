/*
 * Decodes one scanned row as a Codabar symbol. decodeRow turns the row into alternating run widths
 * in counters, then walks the bar positions looking for a start character with enough blank space
 * before it. From there toPatternIndex classifies each group of seven runs as wide or narrow and
 * maps it to ALPHABET through CHARACTER_ENCODINGS. The decoded characters are then checked against
 * the average narrow and wide widths and stripped of start and stop unless asked to keep them. The
 * result is returned with its left and right pixel ends. counters, counterLength and
 * decodeRowResult are instance state, reset at the start of each call and reused between calls.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class CodaBarReader extends LinearBarcodeReader {
    public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();
    /**
     * Entry i is the seven-bit wide/narrow mask that toPatternIndex builds for ALPHABET[i], with
     * the first element in the highest bit and a set bit meaning wide.
     */
    public static final int[] CHARACTER_ENCODINGS = {3, 6, 9, 96, 18, 66, 33, 36, 48, 72, 12, 24, 69, 81, 84, 21, 26, 41, 11, 14};
    public static final char[] STARTEND_CHARS = {'A', 'B', 'C', 'D'};
    /**
     * Run widths of the current row; the array grows by doubling whenever the next free slot would
     * fall past its end.
     */
    public int[] counters = new int[80];
    public int counterLength = 0;
    /**
     * Holds pattern indices stored as chars while decoding, then the alphabet characters once they
     * pass validation.
     */
    public final StringBuilder decodeRowResult = new StringBuilder(20);

    /**
     * Linear search; a null array contains nothing and yields false.
     */
    public static boolean arrayContains(char[] array, char key) {
        if (array != null) {
            for (char value : array) {
                if (value == key) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws DecodeFailure for a row with no bar, when no start character has enough leading
     * white, and for any later failure once such a start is found; the search does not move on to
     * a later start after that point.
     */
    @Override // unnamed.LinearBarcodeReader
    public final DecodeResult decodeRow(int rowNumber, BitBuffer row, Map map) throws DecodeFailure {
        Arrays.fill(this.counters, 0);
        this.counterLength = 0;
        int position = 0;
        int end = row.size;
        // A row with no set bit has no bars, so nothing can be read.
        if (row.nextSet(position) >= end) {
            throw DecodeFailure.getInstance();
        }
        int count = 0;
        // The scan starts at the row edge while isWhite is true, so counters[0] holds the leading
        // white run, or 0 when a bar touches the edge. Bars sit at odd indices and spaces at even ones.
        boolean isWhite = true;
        for (; position < end; position++) {
            // get differs from isWhite while the pixel has the colour of the current run, so count
            // grows; a match means the colour has changed.
            if (row.get(position) != isWhite) {
                count++;
            } else {
                int[] counters = this.counters;
                int length = this.counterLength;
                counters[length] = count;
                int newLength = length + 1;
                this.counterLength = newLength;
                // Growing as soon as the count reaches the capacity keeps counters[counterLength]
                // writable for the next store; with 80 slots, the 80th run triggers a copy into
                // 160.
                if (newLength >= counters.length) {
                    int[] grown = new int[newLength * 2];
                    System.arraycopy(counters, 0, grown, 0, newLength);
                    this.counters = grown;
                }
                isWhite ^= true;
                // The pixel that ended the old run is the first pixel of the new one, hence 1
                // rather than 0.
                count = 1;
            }
        }
        // Record the width of the last run.
        int[] counters = this.counters;
        int length = this.counterLength;
        counters[length] = count;
        int newLength = length + 1;
        this.counterLength = newLength;
        if (newLength >= counters.length) {
            int[] grown = new int[newLength * 2];
            System.arraycopy(counters, 0, grown, 0, newLength);
            this.counters = grown;
        }
        // Only odd indices, the bars, can begin a character, and a candidate counts as a start
        // only if it decodes to one of A to D.
        for (int start = 1; start < this.counterLength; start += 2) {
            int patternIndex = toPatternIndex(start);
            if (patternIndex != -1) {
                char[] alphabet = CodaBarReader.ALPHABET;
                char startChar = alphabet[patternIndex];
                char[] startEndChars = CodaBarReader.STARTEND_CHARS;
                if (arrayContains(startEndChars, startChar)) {
                    int patternSize = 0;
                    // Sums the seven runs of the start character; toPatternIndex succeeding
                    // guarantees start + 7 is in range. Runs totalling 30 need a preceding white
                    // run of at least 15.
                    for (int j = start; j < start + 7; j++) {
                        patternSize += this.counters[j];
                    }
                    // The start pattern needs enough whitespace in front of it.
                    if (start == 1 || this.counters[start - 1] >= patternSize / 2) {
                        // At index 1 the preceding run is the leading white run up to the row edge,
                        // so it counts as enough whitespace.
                        StringBuilder result = this.decodeRowResult;
                        // Clears what an earlier call left before appending.
                        result.setLength(0);
                        int charStart = start;
                        while (true) {
                            int charIndex = toPatternIndex(charStart);
                            if (charIndex == -1) {
                                throw DecodeFailure.getInstance();
                            }
                            // Stores the pattern index rather than the character so the width
                            // checks can look up CHARACTER_ENCODINGS directly; the mapping to
                            // ALPHABET comes after validation.
                            result.append((char) charIndex);
                            // Seven element runs plus one gap run separate consecutive characters.
                            int nextStart = charStart + 8;
                            // The && binds first: decoding stops at the first start/end character
                            // after the opening one, which acts as the stop, or when too few runs
                            // remain for another character.
                            if (result.length() > 1 && arrayContains(startEndChars, alphabet[charIndex]) || nextStart >= this.counterLength) {
                                int[] latest = this.counters;
                                // charStart now indexes the white run just after the last
                                // character; the bound in toPatternIndex makes that index valid.
                                charStart += 7;
                                int trailingWhitespace = latest[charStart];
                                int lastPatternSize = 0;
                                // Offsets -8 to -2 from nextStart cover the seven runs of the last
                                // character.
                                for (int j = -8; j < -1; j++) {
                                    lastPatternSize += this.counters[nextStart + j];
                                }
                                // The trailing white must be at least half the last character's
                                // width, except when the symbol ends at the last runs of the row.
                                if (nextStart < this.counterLength && trailingWhitespace < lastPatternSize / 2) {
                                    throw DecodeFailure.getInstance();
                                }
                                // Gather the average narrow and wide widths of bars and spaces.
                                int[] sizes = {0, 0, 0, 0};
                                int[] counts = {0, 0, 0, 0};
                                int last = result.length() - 1;
                                int offset = start;
                                int charPosition = 0;
                                int[] encodings;
                                while (true) {
                                    int bit = 6;
                                    encodings = CodaBarReader.CHARACTER_ENCODINGS;
                                    if (charPosition > last) {
                                        break;
                                    }
                                    int pattern = encodings[result.charAt(charPosition)];
                                    for (; bit >= 0; bit--) {
                                        // Categories are 0 narrow bar, 1 narrow space, 2 wide bar
                                        // and 3 wide space: the low pattern bit marks wide and odd
                                        // offsets within a character are spaces. The pattern is
                                        // read from its low bit while bit counts down, so element
                                        // 6 meets bit 0.
                                        int category = (pattern & 1) * 2 + (bit & 1);
                                        sizes[category] += this.counters[offset + bit];
                                        counts[category]++;
                                        pattern >>= 1;
                                    }
                                    // Steps over the gap run between characters.
                                    offset += 8;
                                    charPosition++;
                                }
                                float[] maxes = new float[4];
                                float[] mins = new float[4];
                                for (int i = 0; i < 2; i++) {
                                    mins[i] = 0.0F;
                                    int wide = i + 2;
                                    float narrowAverage = (float) sizes[i] / counts[i];
                                    float wideSize = sizes[wide];
                                    float wideCount = counts[wide];
                                    // The boundary sits midway between the narrow and wide
                                    // averages. Narrow bars totalling 10 over 5 and wide bars
                                    // totalling 12 over 2 give (6 + 2) / 2 = 4, so narrow bars may
                                    // be 0 to 4 wide and wide bars 4 to (24 + 1.5) / 2 = 12.75.
                                    maxes[i] = mins[wide] = (wideSize / wideCount + narrowAverage) / 2.0F;
                                    maxes[wide] = (wideSize * 2.0F + 1.5F) / wideCount;
                                }
                                // Every element must fall within the accepted width range.
                                int checkOffset = start;
                                for (int i = 0; i <= last; i++) {
                                    int pattern = encodings[result.charAt(i)];
                                    for (int bit = 6; bit >= 0; bit--) {
                                        int category = (pattern & 1) * 2 + (bit & 1);
                                        float width = this.counters[checkOffset + bit];
                                        if (width < mins[category] || width > maxes[category]) {
                                            throw DecodeFailure.getInstance();
                                        }
                                        pattern >>= 1;
                                    }
                                    // Gap runs are skipped here, so their widths are never
                                    // range-checked.
                                    checkOffset += 8;
                                }
                                for (int i = 0; i < result.length(); i++) {
                                    // Turns the stored indices into their ALPHABET characters.
                                    result.setCharAt(i, alphabet[result.charAt(i)]);
                                }
                                if (!arrayContains(startEndChars, result.charAt(0))) {
                                    throw DecodeFailure.getInstance();
                                }
                                if (!arrayContains(startEndChars, result.charAt(result.length() - 1))) {
                                    throw DecodeFailure.getInstance();
                                }
                                // Start and stop count toward the length, so at least two data
                                // characters must sit between them.
                                if (result.length() <= 3) {
                                    throw DecodeFailure.getInstance();
                                }
                                int index;
                                // Start and stop are kept only when the hints map holds
                                // RETURN_CODABAR_START_END; a null map strips them.
                                if (map != null && map.containsKey(DecodeOption.RETURN_CODABAR_START_END)) {
                                    index = 0;
                                } else {
                                    result.deleteCharAt(result.length() - 1);
                                    index = 0;
                                    result.deleteCharAt(0);
                                }
                                int runningCount = 0;
                                // left is the pixel offset where the first bar of the start
                                // character begins: the sum of all runs before it.
                                for (; index < start; index++) {
                                    runningCount += this.counters[index];
                                }
                                float left = runningCount;
                                // Adding runs up to charStart, the white run after the last
                                // character, gives the pixel where the last bar ends; start is
                                // consumed here.
                                for (; start < charStart; start++) {
                                    runningCount += this.counters[start];
                                }
                                BarcodePoint[] points = new BarcodePoint[2];
                                String text = result.toString();
                                float y = rowNumber;
                                points[0] = new BarcodePoint(left, y);
                                points[1] = new BarcodePoint(runningCount, y);
                                SymbologyFormat format = SymbologyFormat.CODABAR;
                                DecodeResult decodeResult = new DecodeResult(text, null, points, format);
                                decodeResult.putMetadata(MetadataKey.SYMBOLOGY_IDENTIFIER, "]F0");
                                return decodeResult;
                            }
                            charStart = nextStart;
                        }
                    }
                }
            }
        }
        // Reached when no bar position decodes to a start character with enough white before it.
        throw DecodeFailure.getInstance();
    }

    /**
     * Classifies the seven runs from i as wide or narrow and returns the matching index into
     * CHARACTER_ENCODINGS and ALPHABET, or -1. It also requires the run at i + 7 to exist, which
     * later lets decodeRow read the trailing white run.
     */
    public final int toPatternIndex(int i) {
        int end = i + 7;
        if (end >= this.counterLength) {
            return -1;
        }
        int[] runs = this.counters;
        int minSpace = Integer.MAX_VALUE;
        int maxBar = 0;
        int minBar = Integer.MAX_VALUE;
        // Bars sit at i, i + 2, i + 4 and i + 6; the threshold is the integer midpoint of their
        // widths, so widths 1, 1, 3 and 1 give 2 and only the 3 counts as wide.
        for (int j = i; j < end; j += 2) {
            int width = runs[j];
            if (width < minBar) {
                minBar = width;
            }
            if (width > maxBar) {
                maxBar = width;
            }
        }
        int barThreshold = (minBar + maxBar) / 2;
        int maxSpace = 0;
        for (int j = i + 1; j < end; j += 2) {
            int width = runs[j];
            if (width < minSpace) {
                minSpace = width;
            }
            if (width > maxSpace) {
                maxSpace = width;
            }
        }
        // When all widths of one kind are equal, the threshold equals that width and none of them
        // is wide.
        int spaceThreshold = (minSpace + maxSpace) / 2;
        int pattern = 0;
        int bitmask = 128;
        // bitmask moves from 64 down to 1, so element 0 lands in the highest of the seven bits; (1
        // - isSpace) and isSpace pick the bar or space threshold without a branch.
        for (int j = 0; j < 7; j++) {
            int isSpace = (j >> 0) & 1;
            bitmask >>= 1;
            if (runs[i + j] > ((1 - isSpace) * barThreshold) + (isSpace * spaceThreshold)) {
                pattern |= bitmask;
            }
        }
        // Only an exact mask match is accepted; any other mask gives -1.
        int index = 0;
        while (true) {
            int[] encodings = CHARACTER_ENCODINGS;
            if (index >= encodings.length) {
                return -1;
            }
            if (encodings[index] == pattern) {
                return index;
            }
            index++;
        }
    }
}
