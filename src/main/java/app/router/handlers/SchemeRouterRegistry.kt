package app.router.handlers

import app.deeplink.DeepLinkRouter

object SchemeRouterRegistry {
    /**
     * Every key gets its own new handler instance. Handlers that take a route in their constructor
     * let one class serve several keys, for example RouteLaunchHandler for both feedback and
     * credits.
     */
    fun registerAll() {
        // 注册 Scheme 路由
        DeepLinkRouter.register("http", EvveZaSchemaHandler())
        // Plain web links share EvveZaSchemaHandler, with a separate instance for http and for
        // https.
        DeepLinkRouter.register("https", EvveZaSchemaHandler())
        DeepLinkRouter.register("webview", WebUrlHandler())
        DeepLinkRouter.register("textCreate", AiVideoGeneratorHandler())
        DeepLinkRouter.register("generalImageToVideo", GeneralImageToVideoSchemaHandler())
        DeepLinkRouter.register("memeCreate", MemeCreateSchemaHandler())
        DeepLinkRouter.register("tab", TabSchemaHandler()) // 跳转到指定tab
        DeepLinkRouter.register("feedback", RouteLaunchHandler("/setting/setting")) // 跳转到指定界面
        DeepLinkRouter.register("credits", RouteLaunchHandler("/credits/subscribe")) // 跳转到指定界面
        DeepLinkRouter.register("pro", SchemaLaunchHandler())
        // GalleryDetailHandler, StoryTemplateSchemaHandler and TaskCenterLaunchHandler are
        // given their target route here rather than choosing it themselves.
        DeepLinkRouter.register("workDetails", GalleryDetailHandler("/aigc/gallery_detail"))
        DeepLinkRouter.register("templateDetail", StyleLaunchHandler())
        DeepLinkRouter.register("referenceToVideo", ReferenceToVideoSchemaHandler())
        DeepLinkRouter.register("storyToVideo", StoryTemplateSchemaHandler("/aigc/ai_story_template"))
        DeepLinkRouter.register("discover", DiscoverSchemaHandler()) // 跳转到发现Tab
        DeepLinkRouter.register("turntableActivity", TaskCenterLaunchHandler("/user/task_center_activity"))
        // These three keys share AiToolLaunchHandler and the /aigc/ai_video_generator route. They
        // differ only in the tool name passed first.
        DeepLinkRouter.register("templateImageToVideo", AiToolLaunchHandler("TemplateImage2VideoFragment", "/aigc/ai_video_generator"))
        DeepLinkRouter.register("videoToVideo", AiToolLaunchHandler("Video2VideoFragment", "/aigc/ai_video_generator")) // 视频转视频
        DeepLinkRouter.register("videoRemove", AiToolLaunchHandler("VideoEraserFragment", "/aigc/ai_video_generator")) // 视频消除
        DeepLinkRouter.register("startAndEndFrame", ReferenceImage2VideoHandler())
        // ai音乐
        DeepLinkRouter.register("aiMusic", AiMusicSchemaHandler()) // 跳转到指定界面
        // 视频扩展
        DeepLinkRouter.register("videoExtend", VideoExtendHandler()) // 跳转到指定界面
        // 数字人
        DeepLinkRouter.register("digitalHuman", DigitalHumanSchemaHandler()) // 跳转到指定界面
    }
}
