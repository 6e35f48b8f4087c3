// Stand-in for EasyPhotos' selection callback: told the code of a refused selection (null = the count limit).
package com.huantansheng.easyphotos.callback;

public interface SelectionErrorListener {
    void onSelectionError(Integer result);
}
