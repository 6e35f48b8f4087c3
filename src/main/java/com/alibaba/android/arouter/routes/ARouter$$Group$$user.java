package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * The routes of group "user", in the form arouter-compiler generates from the @Route annotations
 * (the processor is not run in this build). App registers it with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/task_center_activity", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.user.mine.task.TaskCenterActivity.class, "/user/task_center_activity", "user", null, -1, -2147483648));
    atlas.put("/user/user_service", RouteMeta.build(RouteType.PROVIDER, com.caldebex.user.mine.service.UserServiceImpl.class, "/user/user_service", "user", null, -1, -2147483648));
  }
}
