package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * The routes of group "setting", in the form arouter-compiler generates from the @Route annotations
 * (the processor is not run in this build). App registers it with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/setting", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.setting.SettingActivity.class, "/setting/setting", "setting", null, -1, -2147483648));
    atlas.put("/setting/feedBack", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.setting.feedback.FeedBackActivity.class, "/setting/feedBack", "setting", null, -1, -2147483648));
    atlas.put("/setting/service", RouteMeta.build(RouteType.PROVIDER, com.caldebex.setting.service.SettingServiceImpl.class, "/setting/service", "setting", null, -1, -2147483648));
  }
}
