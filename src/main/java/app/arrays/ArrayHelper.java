package app.arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The array helpers that the activities call: commons-lang3's ArrayUtils under the project's name.
 */
public class ArrayHelper extends ArrayUtils {
}
