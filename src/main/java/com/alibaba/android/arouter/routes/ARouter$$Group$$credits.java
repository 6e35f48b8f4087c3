package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * The routes of group "credits", in the form arouter-compiler generates from the @Route annotations
 * (the processor is not run in this build). App registers it with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$credits implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/credits/subscribe", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.evveza.paid.CreditsActivity.class, "/credits/subscribe", "credits", null, -1, -2147483648));
    atlas.put("/credits/pay_service", RouteMeta.build(RouteType.PROVIDER, com.caldebex.evveza.paid.PayServiceImpl.class, "/credits/pay_service", "credits", null, -1, -2147483648));
  }
}
