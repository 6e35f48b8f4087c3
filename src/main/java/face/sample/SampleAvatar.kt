package face.sample

/** One example photo shown in the album's sample area: the picture, its good/bad mark and the line under it. */
data class SampleAvatar(val resId: Int, val stateResId: Int, val desc: String)
