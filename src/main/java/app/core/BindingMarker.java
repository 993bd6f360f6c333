package app.core;

import androidx.databinding.BindingBuildInfo;

/**
 * databinding 编译标记类
 */
@BindingBuildInfo
public class BindingMarker {
}
