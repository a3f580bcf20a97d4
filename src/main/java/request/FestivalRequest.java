package request;

import com.brivivia.android.common.entity.FestivalPopInfo;

/**
 * The festival popup of the day (command 10103).
 */
public class FestivalRequest {

    /** Blocking; a failure gives a response that is not a success. */
    public FestivalResponse send() {
        try {
            FestivalResponse response = ApiClient.post(10103, null, FestivalResponse.class);
            response.success = true;
            return response;
        } catch (Exception e) {
            return new FestivalResponse();
        }
    }

    public static class FestivalResponse {
        private transient boolean success;
        private FestivalPopInfo popInfo;

        public boolean isSuccess() {
            return success;
        }

        /** Null outside the festival's dates. */
        public FestivalPopInfo getPopInfo() {
            return popInfo;
        }
    }
}
