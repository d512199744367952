package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the sign-in service (Firebase Authentication is not served here). It signs in any
 * email with an '@': the user id is derived from the email, the id token is new for each sign-in.
 */
public class SignInService {

    public interface Callback {
        void onSuccess(String userId, String idToken);

        void onFailure(String message);
    }

    public static void signIn(String email, Callback callback) {
        // Unlike Firebase Authentication, there is no password or account check here: any email
        // containing '@' signs in.
        if (email.indexOf('@') < 0) {
            callback.onFailure("The email address is badly formatted.");
            return;
        }
        String userId = UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
        callback.onSuccess(userId, userId + "." + UUID.randomUUID());
    }
}
