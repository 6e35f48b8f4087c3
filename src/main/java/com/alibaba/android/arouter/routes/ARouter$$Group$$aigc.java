package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * The routes of group "aigc", in the form arouter-compiler generates from the @Route annotations
 * (the processor is not run in this build). App registers it with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$aigc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/aigc/all_floor", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.home.detail.AllFloorStyleActivity.class, "/aigc/all_floor", "aigc", null, -1, -2147483648));
  }
}
