/*
 * loadInto fills ARouter's route table for one group. Each entry maps a path to a RouteMeta that
 * holds the route type, the target class, that same path and the group name. Navigation looks up a
 * requested path among these keys.
 */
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
  /**
   * In every entry the map key and the path argument are the same string. Each path starts with
   * /aigc/, matching the group name, which ARouter takes from a path's first segment.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For an ACTIVITY route, navigating to the path starts the named activity with the extras put
    // on the postcard, such as the withString values SubscribeNavigator adds.
    atlas.put("/aigc/ai_lyrics_generator", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.generator.video.music.AiLyricsGeneratorActivity.class, "/aigc/ai_lyrics_generator", "aigc", null, -1, -2147483648));
    // Keys must stay unique within the map, because a second put of the same path replaces the
    // earlier entry.
    atlas.put("/aigc/ai_video_generator", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.generator.video.AIVideoGeneratorActivity.class, "/aigc/ai_video_generator", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/ai_story_template", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.story.AiStoryStyleDetailsActivity.class, "/aigc/ai_story_template", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/ai_story_waiting", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.story.AiStoryStyleLoadingActivity.class, "/aigc/ai_story_waiting", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/ai_story_gallery_detail", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.AiStoryGalleryDetailActivity.class, "/aigc/ai_story_gallery_detail", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/ai_music_gallery_detail", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.AiMusicTaskDetailsActivity.class, "/aigc/ai_music_gallery_detail", "aigc", null, -1, -2147483648));
    // This is the only PROVIDER entry. Navigation to it returns an instance of the service class
    // instead of starting a screen. AiServiceHub.service navigates here and casts the result to
    // AiGeneratorService.
    atlas.put("/aigc/generator_service", RouteMeta.build(RouteType.PROVIDER, com.caldebex.face.service.AiGeneratorServiceImpl.class, "/aigc/generator_service", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/gallery_ai_story_share", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.AiStoryShareActivity.class, "/aigc/gallery_ai_story_share", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/gallery_meme_share", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.MemeVideoShareActivity.class, "/aigc/gallery_meme_share", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/gallery_tiktok_recommend", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.TikTokRecommendActivity.class, "/aigc/gallery_tiktok_recommend", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/text2image_result", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.text2image.Text2ImageResultActivity.class, "/aigc/text2image_result", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/ai_creation_choose", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.generator.video.videogenerator.AiCreationChooseActivity.class, "/aigc/ai_creation_choose", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/gallery_detail", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.gallery.GalleryDetailActivity.class, "/aigc/gallery_detail", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/all_floor", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.home.detail.AllFloorStyleActivity.class, "/aigc/all_floor", "aigc", null, -1, -2147483648));
    // This line and the next map two different paths to the same activity class, so either path
    // opens the same screen.
    atlas.put("/aigc/image2video_v2_style", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity.class, "/aigc/image2video_v2_style", "aigc", null, -1, -2147483648));
    atlas.put("/aigc/text2image_style", RouteMeta.build(RouteType.ACTIVITY, com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity.class, "/aigc/text2image_style", "aigc", null, -1, -2147483648));
  }
}
