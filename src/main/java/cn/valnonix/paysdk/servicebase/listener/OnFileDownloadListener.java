/*
 * Download progress callback with bytes read, total length and a process value.
 */
package cn.valnonix.paysdk.servicebase.listener;

public interface OnFileDownloadListener {
    void download(long totalRead, long contentLength, double process);
}
