package cn.valnonix.paysdk.servicebase.tools;

import androidx.core.content.FileProvider;

/**
 * @Description: 用于私有路径文件可访问
 */
public class ServiceBaseFileProvider extends FileProvider {
}
