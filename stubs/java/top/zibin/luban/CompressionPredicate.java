// Stand-in for Luban's CompressionPredicate (top.zibin:Luban, not served): decides which images get compressed.
package top.zibin.luban;

/**
 * 返回 true 的图片才压缩，其余原样交出
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
