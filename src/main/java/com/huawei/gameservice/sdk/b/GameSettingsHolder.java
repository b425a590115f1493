/*
 * Process-wide slot for the current GameSettings, held by one lazily created instance. Its
 * settings stay null until setSettings is called, and passing null clears them again.
 */
package com.huawei.gameservice.sdk.b;

// 保存游戏启动SDK时传入的设置
public class GameSettingsHolder {
    private static GameSettingsHolder instance = null;
    private GameSettings settings;

    public static synchronized GameSettingsHolder getInstance() {
        if (instance == null) {
            instance = new GameSettingsHolder();
        }
        return instance;
    }

    public GameSettings getSettings() {
        return this.settings;
    }

    public void setSettings(GameSettings settings) {
        this.settings = settings;
    }
}
