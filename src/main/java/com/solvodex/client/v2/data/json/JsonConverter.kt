package com.solvodex.client.v2.data.json

import okio.BufferedSource
import java.lang.reflect.Type

/**
 * Abstraction over the JSON library so that data-layer code passes reflective types and never
 * depends on a concrete parser.
 */
interface JsonConverter {

    /**
     * Инициализировать класс объект по переданной строке
     * */
    fun <T> fromJson(input: String, type: Type): T

    /**
     * Инициализировать класс объект по переданному входному потоку
     * */
    fun <T> fromJson(input: BufferedSource, type: Type): T

    /**
     * Получить JSON-строку класса-объекта
     * */
    fun <T : Any> toJson(value: T, type: Type): String

    /**
     * Получить параметрический тип класса
     * */
    fun getParametrizedType(rawType: Type, vararg types: Type): Type

}
