package repository;

import com.brivivia.android.common.entity.GameRecommendInfo;

import request.ApiClient;

public class GameRecommendRepository {

    /** Blocking (command 10104); null when none is left or the request fails. */
    public static GameRecommendInfo getGameRecommendInfo() {
        try {
            return ApiClient.post(10104, null, GameRecommendInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
