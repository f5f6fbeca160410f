// Stand-in for the BLiP chat SDK's options (not served on Maven Central): the credentials, user
// and chat address a conversation is opened with.
package auth;

import java.io.Serializable;

public class ChatConfig implements Serializable {

    private Credentials credentials;
    private ChatUser user;
    private String chatUrl;

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

    public ChatUser getUser() {
        return user;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getChatUrl() {
        return chatUrl;
    }
}
