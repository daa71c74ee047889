/*
 * Builds the Usercentrics device storage from the application's default and custom key-value
 * stores and registers migrations for versions 1 through 8 on it. One StorageHolder wraps both
 * stores and is handed to the builder and to every migration, so the migrations and the built
 * storage act on the same stores. Each invoke creates a new holder, new migrations and a new
 * storage.
 */
package app.factory

import com.usercentrics.sdk.core.application.MainApplication
import com.usercentrics.sdk.isTVOS
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.deviceStorage.StorageHolder
import com.usercentrics.sdk.services.deviceStorage.UsercentricsDeviceStorage
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion1
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion2
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion3
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion4
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion5
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion6
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion7
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion8

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DeviceStorageFactory(private val application: MainApplication) : Lambda<DeviceStorage>(0), Function0<DeviceStorage> {
    /**
     * Returns a newly built DeviceStorage on every call, and nothing is cached in this class.
     */
    override fun invoke(): DeviceStorage {
        val storageHolder = StorageHolder(
            application.defaultKeyValueStorage.value,
            application.customKeyValueStorage.value
        )
        // Migrations are added in ascending version order. Version 3 also takes the isTVOS flag,
        // version 8 takes the application's file storage, and versions 1, 3, 6 and 8 take the JSON
        // parser.
        return UsercentricsDeviceStorage.Builder(storageHolder, application.logger, application.jsonParserInstance)
            .addMigration(MigrationToVersion1(storageHolder, application.jsonParserInstance))
            .addMigration(MigrationToVersion2(storageHolder))
            .addMigration(MigrationToVersion3(storageHolder, application.jsonParserInstance, isTVOS))
            .addMigration(MigrationToVersion4(storageHolder))
            .addMigration(MigrationToVersion5(storageHolder))
            .addMigration(MigrationToVersion6(storageHolder, application.jsonParserInstance))
            .addMigration(MigrationToVersion7(storageHolder))
            .addMigration(MigrationToVersion8(storageHolder, application.jsonParserInstance, application.fileStorage.value))
            .build()
    }
}
