package app.paths;

/**
 * 路径格式化工具，根据操作记录构建符合 JSONPath 语法的路径字符串。
 */
public abstract class PathFormatter {

    /**
     * 通过入参构建 JSONPath 格式的路径字符串。
     *
     * @param recordCount          要处理的记录数
     * @param operations           操作类型数组
     * @param keys                 对象字段名数组（仅当操作类型为 3、4、5 时有效）
     * @param indices              数组索引数组（仅当操作类型为 1、2 时有效）
     * @return JSONPath 格式的路径字符串，如 "$.key[0].field"
     */
    public static String buildPath(int recordCount,
                                   int[] operations,
                                   String[] keys,
                                   int[] indices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');

        // Reads only the first recordCount entries of each array. Shorter arrays throw
        // ArrayIndexOutOfBoundsException. A recordCount of 0 gives "$". Example: operations {3,1},
        // keys {"a",null}, indices {0,2} gives "$.a[2]".
        for (int k = 0; k < recordCount; k++) {
            switch (operations[k]) {
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    // A null key still leaves the dot, so a single null-key step gives "$.".
                    if (keys[k] != null) {
                        sb.append(keys[k]);
                    }
                    break;
                case 1:
                case 2:
                    sb.append('[').append(indices[k]).append(']');
                    break;
                default:
                    // 不影响路径
                    break;
            }
        }

        return sb.toString();
    }
}
