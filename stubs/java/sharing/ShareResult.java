// Stand-in for the Facebook SDK's share result (Sharer.Result): the id of the post the share made, if any.
package sharing;

public class ShareResult {
    private final String postId;

    public ShareResult(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    @Override
    public String toString() {
        return "ShareResult(postId=" + postId + ")";
    }
}
