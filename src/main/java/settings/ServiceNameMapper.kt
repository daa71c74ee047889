/*
 * Maps a LegacyService to its name as a function value.
 */
package settings

import com.usercentrics.sdk.models.settings.LegacyService

public object ServiceNameMapper : (LegacyService) -> String {
    override fun invoke(service: LegacyService): String{
       return service.name
    }

}
