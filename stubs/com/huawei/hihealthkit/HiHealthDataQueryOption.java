// Stand-in for the HiHealth kit's HiHealthDataQueryOption (not served).
package com.huawei.hihealthkit;

import lombok.Data;

/**
 * Paging of a query: at most limit records (0: all) after offset; order 1 gives newest first.
 */
@Data
public class HiHealthDataQueryOption {
    private int limit;
    private int offset;
    private int order;
}
