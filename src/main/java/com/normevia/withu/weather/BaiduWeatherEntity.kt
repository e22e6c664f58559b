/*
 * Holds a Gson-mapped weather response and turns its temperature strings into numbers and labels.
 * The outer entity carries request metadata and a list of BDWeatherContent, and each of those
 * holds a WeatherIndex list and a WeatherData list; the two adapters in this package display those
 * nested lists. The entity is Parcelable, but only loadTime, error, status and date cross the
 * parcel, so a copy rebuilt from a parcel has null results. The companion helpers parse
 * WeatherData text: getRealtimeTemperature reads the date field and falls back to
 * getAverageTemperature, and a failed parse comes back as -999 or "-".
 */
package com.normevia.withu.weather

import android.os.Parcel
import android.os.Parcelable
import app.res2.StringIds
import app.util.ResourceUtils
import app.util.ValueConverter
import com.google.gson.annotations.SerializedName

/**
 * loadTime is the only mutable field, and it takes part in equals and hashCode, so changing it
 * changes the hash of an entity already stored in a hashed collection.
 */
class BaiduWeatherEntity(

        @SerializedName("loadTime")
        var loadTime: Long,
        @SerializedName("error")
        val error: Int?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("date")
        val date: String?,
        @SerializedName("results")
        val results: List<BDWeatherContent>?
) : Parcelable {
    override fun toString(): String {
        return "BaiduWeatherEntity(loadTime=$loadTime, error=$error, status=$status, date=$date, results=$results)"
    }

    /**
     * Compares every constructor field. results is compared by list equality, which relies on the
     * nested classes' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BaiduWeatherEntity) return false
        if (loadTime != other.loadTime) return false
        if (error != other.error) return false
        if (status != other.status) return false
        if (date != other.date) return false
        if (results != other.results) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier and maps null to 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = loadTime.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (results?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields default to null, so any key missing from the JSON stays null. currentCity is private
     * but still counts in equals, hashCode and toString.
     */
    class BDWeatherContent {
        @SerializedName("currentCity")
        private val currentCity: String? = null
        @SerializedName("pm25")
        val pm25: String? = null
        @SerializedName("index")
        val index: List<WeatherIndex>? = null
        @SerializedName("weather_data")
        val weatherData: List<WeatherData>? = null

        override fun toString(): String {
            return "BDWeatherContent(currentCity=$currentCity, pm25=$pm25, index=$index, weatherData=$weatherData)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is BDWeatherContent) return false
            if (currentCity != other.currentCity) return false
            if (pm25 != other.pm25) return false
            if (index != other.index) return false
            if (weatherData != other.weatherData) return false
            return true
        }

        override fun hashCode(): Int {
            var result = currentCity?.hashCode() ?: 0
            result = 31 * result + (pm25?.hashCode() ?: 0)
            result = 31 * result + (index?.hashCode() ?: 0)
            result = 31 * result + (weatherData?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * tipt and des are private and surface only through toString, equals and hashCode.
     * LauncherWeatherInfoAdapter shows only title and zs.
     */
    class WeatherIndex {
        @SerializedName("title")
        val title: String? = null
        @SerializedName("zs")
        val zs: String? = null
        @SerializedName("tipt")
        private val tipt: String? = null
        @SerializedName("des")
        private val des: String? = null

        override fun toString(): String {
            return "Index(title=$title, zs=$zs, tipt=$tipt, des=$des)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WeatherIndex) return false
            if (title != other.title) return false
            if (zs != other.zs) return false
            if (tipt != other.tipt) return false
            if (des != other.des) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (zs?.hashCode() ?: 0)
            result = 31 * result + (tipt?.hashCode() ?: 0)
            result = 31 * result + (des?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Every value stays raw text. The companion helpers parse temperature in forms such as "25 ~
     * 18℃", and getRealtimeTemperature reads a live value out of date.
     */
    class WeatherData {
        @SerializedName("date")
        val date: String? = null
        @SerializedName("dayPictureUrl")
        val dayPictureUrl: String? = null
        @SerializedName("nightPictureUrl")
        val nightPictureUrl: String? = null
        @SerializedName("weather")
        val weather: String? = null
        @SerializedName("wind")
        val wind: String? = null
        @SerializedName("temperature")
        val temperature: String? = null

        override fun toString(): String {
            return "WeatherData(date=$date, dayPictureUrl=$dayPictureUrl, nightPictureUrl=$nightPictureUrl, weather=$weather, wind=$wind, temperature=$temperature)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WeatherData) return false
            if (date != other.date) return false
            if (dayPictureUrl != other.dayPictureUrl) return false
            if (nightPictureUrl != other.nightPictureUrl) return false
            if (weather != other.weather) return false
            if (wind != other.wind) return false
            if (temperature != other.temperature) return false
            return true
        }

        override fun hashCode(): Int {
            var result = date?.hashCode() ?: 0
            result = 31 * result + (dayPictureUrl?.hashCode() ?: 0)
            result = 31 * result + (nightPictureUrl?.hashCode() ?: 0)
            result = 31 * result + (weather?.hashCode() ?: 0)
            result = 31 * result + (wind?.hashCode() ?: 0)
            result = 31 * result + (temperature?.hashCode() ?: 0)
            return result
        }

    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes exactly four values, in the order the Parcel constructor reads them. results is not
     * written, so the read side passes null for it, and any change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(this.loadTime)
        dest.writeValue(this.error)
        dest.writeString(this.status)
        dest.writeString(this.date)
    }

    /**
     * Reads the values back in write order. The cast to Long expects a non-null value, and that
     * holds because loadTime is non-null when it is written.
     */
    constructor(source: Parcel) : this(
            source.readValue(Long::class.java.classLoader) as Long,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            null
    )

    companion object HELPER {

        // @JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduWeatherEntity> = object : Parcelable.Creator<BaiduWeatherEntity> {
            override fun createFromParcel(source: Parcel): BaiduWeatherEntity {
                return BaiduWeatherEntity(source)
            }

            override fun newArray(size: Int): Array<BaiduWeatherEntity?> {
                return arrayOfNulls(size)
            }
        }

        // -999 marks a temperature that could not be read
        fun getLowTemperature(weatherInfo: WeatherData?): Int {
            if (weatherInfo == null) {
                return -999
            }
            // Strips ℃, splits on ~ and returns the last part, so "25 ~ 18℃" gives 18 and "20℃"
            // gives 20. A null temperature falls back to " ~ ", whose trimmed last part "~" fails
            // toInt, so the catch returns -999 as it does for any unparsable text.
            try {
                val temps = weatherInfo.temperature
                        ?.replace("℃".toRegex(), "")
                        ?.split("~")?.toTypedArray() ?: arrayOf(" ~ ")
                return temps.last().trim { it <= ' ' }.toInt()
            } catch (e: Exception) {
                return -999
            }

        }

        // Uses the first part alone unless the split gives exactly two parts. Two parts are
        // averaged and rounded by adding 0.5 before truncating, so 25 and 18 give 21.5 + 0.5 = 22.
        // A null temperature or a non-numeric part returns -999.
        fun getAverageTemperature(weatherInfo: WeatherData): Int {
            try {
                val temps = weatherInfo.temperature
                        ?.replace("℃".toRegex(), "")
                        ?.split("~")?.toTypedArray() ?: arrayOf(" ~ ")
                val temp1 = temps[0].trim { it <= ' ' }.toInt()

                return if (temps.size == 2) {
                    val temp2 = temps[1].trim { it <= ' ' }.toInt()
                    ((temp1 + temp2) / 2.0 + 0.5).toInt()
                } else {
                    temp1
                }
            } catch (e: Exception) {
                return -999
            }

        }

        fun getRealtimeTemperature(weatherInfo: WeatherData?): String {
            if (weatherInfo == null) {
                return "-"
            }
            try {
                // Only a date containing the 实时： marker is parsed. For "周一 (实时：12℃)", the text
                // after the first marker is cut at the first ℃, which leaves "12". A missing ℃
                // makes substring throw, and the result is then "-".
                var date = weatherInfo.date
                if (date != null && date.contains("实时：")) {
                    date = date.split("实时：")[1]
                    val index = date.indexOf("℃")
                    date = date.substring(0, index)
                    val temp = ValueConverter.toInt(date, -999)

                    // -999 is the default handed to ValueConverter.toInt, so getting it back
                    // switches to the rounded average of the temperature range.
                    if (temp == -999) {
                        return ValueConverter.toText(getAverageTemperature(weatherInfo))
                    } else {
                        return ValueConverter.toText(temp)
                    }
                }
            } catch (e: Exception) {
            }

            // Reached when weatherInfo has no marker or when parsing threw.
            return "-"
        }

        // Each bound is inclusive, so 10 maps to weather_cold and 11 to weather_little_cold. The
        // -999 failure value lands in weather_very_cold.
        fun getTemperatureDescription(temperature: Int): String {
            return when {
                temperature <= 0 -> ResourceUtils.getString(StringIds.weather_very_cold)
                temperature <= 10 -> ResourceUtils.getString(StringIds.weather_cold)
                temperature <= 20 -> ResourceUtils.getString(StringIds.weather_little_cold)
                temperature <= 30 -> ResourceUtils.getString(StringIds.weather_ok)
                else -> ResourceUtils.getString(StringIds.weather_hot)
            }
        }
    }
}
