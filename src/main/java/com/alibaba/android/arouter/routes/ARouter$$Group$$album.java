package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * The routes of group "album", in the form arouter-compiler generates from the @Route annotations
 * (the processor is not run in this build). App registers it with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$album implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/album/aiAlbum", RouteMeta.build(RouteType.ACTIVITY, com.huantansheng.easyphotos.AiAvatarAlbumActivity.class, "/album/aiAlbum", "album", null, -1, -2147483648));
  }
}
