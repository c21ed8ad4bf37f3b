/*
 * Converts UserDto to and from JSON objects with Moshi. The constructor fetches one delegate
 * adapter per property type from the Moshi instance, and several properties share each delegate.
 * fromJson matches each key against a fixed name list by index and stores the value in a local
 * variable. It then builds the object, failing on a required key that is missing or null. toJson
 * writes all 17 keys back in that same order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDto>() {
    /**
     * The position of each name is the index that selectName returns in fromJson's when branches,
     * for example "display_name" is 5 and "permissions" is 16, so inserting or reordering a name
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "login", "email",
        "first_name", "last_name", "display_name", "phone", "is_staff", "is_admin", "is_guide",
        "is_observer", "is_rbac_user", "latest_position", "position_status", "avatar",
        "location_required", "permissions")

    /**
     * javaPrimitiveType asks Moshi for the plain long adapter. The trailing name, here "id", is
     * only used by Moshi to describe a failure while looking up the adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Shared by login, email and displayName; a null result is turned into an error by each caller
     * rather than by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "login")

    /**
     * Same String type as stringAdapter but typed nullable; it serves firstName, lastName, phone
     * and positionStatus, whose nulls are kept as-is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    /**
     * javaObjectType gives the boxed Boolean so that a JSON null can be returned; shared by all
     * five is_* flags and location_required.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isStaff")

    private val nullableUserLatestPositionDtoAdapter: JsonAdapter<UserLatestPositionDto?> =
        moshi.adapter(UserLatestPositionDto::class.java, emptySet(), "latestPosition")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
        emptySet(), "avatar")

    private val nullablePermissionsDtoAdapter: JsonAdapter<PermissionsDto?> =
        moshi.adapter(PermissionsDto::class.java, emptySet(), "permissions")

    /**
     * Capacity 29 is the exact length of the resulting label: 21 characters of prefix, 7 of the
     * class name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("UserDto").append(')') }
    override fun fromJson(reader: JsonReader): UserDto {
        // Every local starts null, so after the loop a null required value means its key never
        // appeared. If a key repeats, the later value overwrites the earlier one.
        var id: Long? = null
        var login: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var phone: String? = null
        var isStaff: Boolean? = null
        var isAdmin: Boolean? = null
        var isGuide: Boolean? = null
        var isObserver: Boolean? = null
        var isRbacUser: Boolean? = null
        var latestPosition: UserLatestPositionDto? = null
        var positionStatus: String? = null
        var avatar: ImageDto? = null
        var locationRequired: Boolean? = null
        var permissions: PermissionsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not in the list.
            when (reader.selectName(options)) {
                // A present but null "id" fails here through unexpectedNull, whereas an absent
                // "id" fails later through missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login",
                    "login", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                3 -> firstName = nullableStringAdapter.fromJson(reader)
                4 -> lastName = nullableStringAdapter.fromJson(reader)
                // The error names both the Kotlin property (displayName) and the JSON key
                // (display_name), since they differ.
                5 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "displayName", "display_name", reader)
                6 -> phone = nullableStringAdapter.fromJson(reader)
                7 -> isStaff = nullableBooleanAdapter.fromJson(reader)
                8 -> isAdmin = nullableBooleanAdapter.fromJson(reader)
                9 -> isGuide = nullableBooleanAdapter.fromJson(reader)
                10 -> isObserver = nullableBooleanAdapter.fromJson(reader)
                11 -> isRbacUser = nullableBooleanAdapter.fromJson(reader)
                12 -> latestPosition = nullableUserLatestPositionDtoAdapter.fromJson(reader)
                13 -> positionStatus = nullableStringAdapter.fromJson(reader)
                14 -> avatar = nullableImageDtoAdapter.fromJson(reader)
                15 -> locationRequired = nullableBooleanAdapter.fromJson(reader)
                16 -> permissions = nullablePermissionsDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped: skipValue consumes the whole value, so
                    // {"extra":{"a":[1,2]}} is skipped in one step without disturbing later keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input with id, login and email but no display_name throws here. Nullable
        // fields left unset simply become null.
        return UserDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            login = login ?: throw Util.missingProperty("login", "login", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstName = firstName,
            lastName = lastName,
            displayName = displayName ?: throw Util.missingProperty("displayName",
                "display_name", reader),
            phone = phone,
            isStaff = isStaff,
            isAdmin = isAdmin,
            isGuide = isGuide,
            isObserver = isObserver,
            isRbacUser = isRbacUser,
            latestPosition = latestPosition,
            positionStatus = positionStatus,
            avatar = avatar,
            locationRequired = locationRequired,
            permissions = permissions,
        )
    }

    /**
     * Writes the keys in options order for every call. Nullable values go through their adapters
     * as nulls, so whether a key appears with a JSON null or is left out depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("display_name")
        // displayName uses the non-null stringAdapter, matching its non-null type in UserDto.
        stringAdapter.toJson(writer, value.displayName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("is_staff")
        nullableBooleanAdapter.toJson(writer, value.isStaff)
        writer.name("is_admin")
        nullableBooleanAdapter.toJson(writer, value.isAdmin)
        writer.name("is_guide")
        nullableBooleanAdapter.toJson(writer, value.isGuide)
        writer.name("is_observer")
        nullableBooleanAdapter.toJson(writer, value.isObserver)
        writer.name("is_rbac_user")
        nullableBooleanAdapter.toJson(writer, value.isRbacUser)
        writer.name("latest_position")
        nullableUserLatestPositionDtoAdapter.toJson(writer, value.latestPosition)
        writer.name("position_status")
        nullableStringAdapter.toJson(writer, value.positionStatus)
        writer.name("avatar")
        nullableImageDtoAdapter.toJson(writer, value.avatar)
        writer.name("location_required")
        nullableBooleanAdapter.toJson(writer, value.locationRequired)
        writer.name("permissions")
        nullablePermissionsDtoAdapter.toJson(writer, value.permissions)
        // Closes the object opened at beginObject; both calls must stay paired for the writer's
        // nesting to remain valid.
        writer.endObject()
    }
}
