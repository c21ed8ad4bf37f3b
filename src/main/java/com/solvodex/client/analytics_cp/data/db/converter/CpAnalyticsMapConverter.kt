/*
 * Lets Room keep an event's parameter map in one text column by turning it into JSON and back with
 * the network layer's shared JSON converter, using the same parameterized Map<String, Any> type in
 * both directions.
 */
package com.solvodex.client.analytics_cp.data.db.converter

import androidx.room.TypeConverter

import com.solvodex.client.v2.di.NetworkComponent

class CpAnalyticsMapConverter {

    companion object {

        private val jsonConverter = NetworkComponent.factory.jsonConverter

        private val mapType = jsonConverter.getParametrizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )

        @TypeConverter
        @JvmStatic
        fun to(data: Map<String, Any>): String = jsonConverter.toJson(data, mapType)

        @TypeConverter
        @JvmStatic
        fun from(data: String): Map<String, Any> = jsonConverter.fromJson(data, mapType)

    }

}
