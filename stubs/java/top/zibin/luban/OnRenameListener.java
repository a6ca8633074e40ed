// Stand-in for Luban's OnRenameListener (top.zibin:Luban, not served): names the compressed file.
package top.zibin.luban;

/**
 * 给出压缩后文件的文件名
 */
public interface OnRenameListener {
    String rename(String filePath);
}
