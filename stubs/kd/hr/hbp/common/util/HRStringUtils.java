/* Stand-in for the platform's string utilities, handing on to commons-lang3. */
package kd.hr.hbp.common.util;

import org.apache.commons.lang3.StringUtils;

public class HRStringUtils {
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }
}
