/*
 * Immutable holder for the FileProvider authority a game passes in. The value is fixed at
 * construction and nothing rejects null.
 */
package com.huawei.gameservice.sdk.b;

// 游戏传入的设置
public class GameSettings {
    private final String fileProviderAuthority;

    public GameSettings(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    // FileProvider的authority
    public String getFileProviderAuthority() {
        return this.fileProviderAuthority;
    }
}
