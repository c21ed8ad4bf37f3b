/*
 * Loads the different kinds of image model into ImageViews and, for URL and CpImage models, into
 * bitmaps. displayImage clears any earlier Glide request on the view and applies layout
 * transformations. It then picks a private display method by the model's runtime type.
 * Network-backed models (UrlImage, TwilioImage, CpImage, QrCodeImage) go through one Glide chain
 * that ends in applyDefaults, which adds shape transforms, placeholders and a cross-fade.
 * Resource, country, text, avatar and emoji models build a Drawable directly and set it on the
 * view without Glide.
 */
package com.solvodex.client.uikit

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PictureDrawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.solvodex.client.R
import com.solvodex.client.features.feature_chat.ui.TwilioImageModel
import com.solvodex.client.features.feature_qr_code.ui.GlideBarcodeModel
import com.solvodex.client.logger.Logger
import com.solvodex.client.uikit.emoji.EmojiDrawable
import com.solvodex.client.uikit.image.AvatarTextImage
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.uikit.image.EmojiImage
import com.solvodex.client.uikit.image.LoadingImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.image.QrCodeImage
import com.solvodex.client.uikit.image.TwilioImage
import com.solvodex.client.uikit.image.svg.SvgSoftwareLayerSetter
import com.solvodex.client.utils.getDp

import java.util.Locale
import kotlin.math.abs

class UiKitImageDisplayer : ImageDisplayer {
    companion object {
        const val TAG = "UiKitImageDisplayer"
    }

    /**
     * Clearing comes first so that an earlier Glide load still running on this view cannot later
     * overwrite the drawable set here. The resource, text and emoji paths are exposed to this
     * because they set the drawable synchronously. For a null image only the clear runs, and the
     * image type does not change which transformations are applied.
     */
    override fun displayImage(
        image: Image?,
        to: ImageView
    ) {
        Glide.with(to).clear(to)
        image?.let {
            applyTransformations(to, image)
        }
        when (image) {
            is UrlImage -> {
                displayUrlImage(image, to)
            }
            is ResourceImage -> {
                displayResourceImage(image, to)
            }
            is TextImage -> {
                displayTextImage(image, to)
            }
            is TwilioImage -> {
                displayTwilioImage(image, to)
            }
            is CpImage -> {
                displayCpImage(image, to)
            }
            is CountryImage -> {
                displayCountryImage(image, to)
            }
            is AvatarTextImage -> {
                displayAvatarTextImage(image, to)
            }
            is QrCodeImage -> {
                displayQrCodeImage(image, to)
            }

            is EmojiImage -> {
                displayEmojiImage(image, to)
            }
        }
    }

    /**
     * Only UrlImage and CpImage produce a bitmap; every other model returns null. Both supported
     * paths block the calling thread in submit().get() until Glide finishes, so this must be
     * called off the main thread.
     */
    override fun getBitmap(
        image: Image,
        context: Context
    ): Bitmap? {
        return when (image) {
            is UrlImage -> getBitmapFromUrlImage(image, context)
            is CpImage -> getBitmapFromCpImage(image, context)
            else -> null
        }
    }

    override fun clear(target: ImageView) {
        Glide.with(target).clear(target)
    }

    /**
     * The target size is the view's current measured size, so the result depends on whether layout
     * has already happened when this is called.
     */
    private fun displayUrlImage(
        image: UrlImage,
        to: ImageView
    ) {
        val allowHardwareImages = allowHardwareImages()
        val requestBuilder: RequestBuilder<out Drawable> = when {
            // SVG URLs are requested as PictureDrawable and get the SvgSoftwareLayerSetter
            // listener; all other URLs use Glide's default Drawable decoding.
            isSvg(image) -> {
                Glide.with(to.context).`as`(PictureDrawable::class.java).listener(
                    SvgSoftwareLayerSetter()
                ).load(image.url)
            }

            else -> {
                Glide.with(to.context).load(image.url)
            }
        }

        requestBuilder
            .override(to.measuredWidth, to.measuredHeight)
            .signature(ObjectKey(image.signature))
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages)
            .applyDefaults(to.context, image)
            .into(to)
    }

    private fun getBitmapFromUrlImage(
        image: UrlImage,
        context: Context
    ): Bitmap {
        val allowHardwareImages = allowHardwareImages()
        // Unlike displayUrlImage, this always uses the plain bitmap path with no size override, so
        // SVG detection is not applied here.
        return Glide.with(context).asBitmap().load(image.url).signature(ObjectKey(image.signature))
            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages).submit().get()
    }

    /**
     * Both branches resolve the id the same way; a result of 0 leaves drawable null, and
     * setImageDrawable(null) then empties the view.
     */
    private fun displayResourceImage(
        image: ResourceImage,
        to: ImageView
    ) {
        var drawable: Drawable? = null
        val tintColor = image.tintColor
        if (tintColor != null) {
            val resId = resolveDrawableId(image.resId, to.context)
            if (resId != 0) {
                // mutate() gives this drawable its own state, so the tint is not shared with other
                // drawables loaded from the same resource.
                drawable = AppCompatResources.getDrawable(to.context, resId)
                ?.mutate()
                ?.apply {
                    ContextCompat.getColor(to.context, tintColor)
                    .let {
                        setTint(it)
                    }
                }
            }
        } else {
            val resId = resolveDrawableId(image.resId, to.context)
            if (resId != 0) {
                drawable = AppCompatResources.getDrawable(to.context, resId)
            }
        }
        to.setImageDrawable(drawable)
    }

    private fun displayTextImage(
        image: TextImage,
        to: ImageView
    ) {
        to.setImageDrawable(getTextDrawable(image, to.context))
    }

    /**
     * Builds a round text drawable whose width and height are image.imageSize converted with
     * getDp. For example, an imageSize of 46 gives a 46 dp square.
     */
    private fun getTextDrawable(
        image: TextImage,
        context: Context
    ): Drawable {
        val builder = TextDrawable.builder().beginConfig().width(image.imageSize.getDp())
        .height(image.imageSize.getDp())
        val styledAttributes =
            context.obtainStyledAttributes(image.styleRes, R.styleable.TextAppearance)
        val textColor = styledAttributes.getColor(
            R.styleable.TextAppearance_android_textColor, Color.BLACK
        )
        val textSize = styledAttributes.getDimensionPixelSize(
            R.styleable.TextAppearance_android_textSize, 10.getDp()
        )
        val font = styledAttributes.getResourceId(R.styleable.TextAppearance_android_fontFamily, 0)
        // The attribute values are copied into locals before recycle(), because the TypedArray
        // must not be read after it is released.
        styledAttributes.recycle()
        builder.textColor(textColor)
        builder.fontSize(textSize)
        if (font != 0) {
            builder.useFont(ResourcesCompat.getFont(context, font))
        }
        // A border is added only when both the width and the colour resource are set; either one
        // alone is ignored.
        image.borderWidth?.let {
            image.borderColorRes?.let {
                builder.withBorder(
                    image.borderWidth!!.getDp(), ContextCompat.getColor(context, image.borderColorRes!!)
                )
            }
        }
        return builder
        .endConfig()
        .buildRound(
            image.text, image.backgroundColorRes?.let {
                ContextCompat.getColor(context, it)
            } ?: Color.TRANSPARENT)
    }


    private fun displayCountryImage(
        image: CountryImage,
        to: ImageView
    ) {
        val context=to.context
        // Lowercasing with Locale.ENGLISH keeps the resource name independent of the device
        // locale. For example, code "US" becomes ic_uikit_country_us.
        val code=image.code.lowercase(Locale.ENGLISH)
        val drawableName="ic_uikit_country_$code"
        // getIdentifier returns 0 for an unknown name. ContextCompat.getDrawable then throws
        // Resources.NotFoundException, which is logged below and turns into an empty view.
        val resourceId=context.resources.getIdentifier(drawableName, "drawable", context.packageName)
        val drawable: Drawable? = try {
            ContextCompat.getDrawable(context, resourceId)
        }catch(_:Resources.NotFoundException){
            Logger.log(Logger.Priority.ERROR, TAG, "Resource for $code not found.")
            null
        }
        to.setImageDrawable(drawable)
    }

    private fun displayAvatarTextImage(
        image: AvatarTextImage,
        to: ImageView
    ) {
        val textImage = getTextImage(image)
        displayTextImage(textImage, to)
    }

    private fun getTextImage(image: AvatarTextImage): TextImage {
    // Takes the first non-whitespace character, upper-cased, so "  maria" becomes "M". A blank
    // name makes first() throw NoSuchElementException.
    val text=image.name.trim().first().uppercaseChar().toString()
    val backgroundColorKey=image.colorKey.trim().toString()
    val textStyle=
        when(image.size) {
            AvatarTextImage.Size.REGULAR-> {
                R.style.UiKit_UserAvatarRegular
            }

            AvatarTextImage.Size.LARGE -> {
                R.style.UiKit_UserAvatarLarge
            }
        }
     // The sizes 46 and 80 are dp values; getTextDrawable converts them with getDp.
     val size=
        when(image.size) {
            AvatarTextImage.Size.REGULAR-> {
                46
            }

            AvatarTextImage.Size.LARGE -> {
                80
            }
        }
        // The colour is chosen from the trimmed colour key, so the same key always gets the same
        // avatar colour.
        val backgroundColor=getAvatarColor(backgroundColorKey)

        val textImage=TextImage(text=text, imageSize=size, styleRes=textStyle, backgroundColorRes = backgroundColor)
        return textImage
    }

    private fun displayQrCodeImage(
        image: QrCodeImage,
        to: ImageView
    ) {
        val allowHardwareImages = allowHardwareImages()
        // Exact keeps the requested dimensions, while MaxWidth makes a square from the view's
        // measured width. For example, a view 300 px wide gives a 300 x 300 code.
        val (qrCodeWidth, qrCodeHeight) = when (val imageSize = image.size) {
            is QrCodeImage.Size.Exact -> imageSize.width to imageSize.height
            is QrCodeImage.Size.MaxWidth -> to.measuredWidth to to.measuredWidth
        }

        Glide.with(to.context)
            .load(
                GlideBarcodeModel(
                    content = image.content,
                    signature = image.signature,
                    width = qrCodeWidth,
                    height = qrCodeHeight
                )
            )
            .override(to.measuredWidth, to.measuredHeight)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages)
            .applyDefaults(to.context, image)
            .into(to)
    }

    private fun displayTwilioImage(
        image: TwilioImage,
        to: ImageView
    ) {
        val allowHardwareImages = allowHardwareImages()
        // The model combines the conversation sid, message index and media sid with an optional
        // local file URI. The request otherwise uses the same options as the URL path.
        Glide.with(to.context)
            .load(
                TwilioImageModel(
                    image.conversationSid,
                    image.messageIndex,
                    image.mediaSid,
                    localFileUri = image.localFileUri
                )
            )
            .override(to.measuredWidth, to.measuredHeight)
            .signature(ObjectKey(image.signature))
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages)
            .applyDefaults(to.context, image)
            .into(to)
    }

    private fun displayCpImage(
        image: CpImage,
        to: ImageView
    ) {
        val allowHardwareImages = allowHardwareImages()
        // The choice of SVG decoding comes from the wrapped image's isSvg flag rather than from a
        // URL suffix. The CpImage itself is passed to Glide as the model.
        val requestBuilder: RequestBuilder<out Drawable> = when {
            image.image.isSvg -> {
                Glide.with(to.context).`as`(PictureDrawable::class.java).listener(
                    SvgSoftwareLayerSetter()
                ).load(image)
            }

            else -> {
                Glide.with(to.context).load(image)
            }
        }

        requestBuilder
            .override(to.measuredWidth, to.measuredHeight)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages)
            .applyDefaults(to.context, image)
            .into(to)
    }

    private fun getBitmapFromCpImage(
        image: CpImage,
        context: Context
    ): Bitmap {
        val allowHardwareImages = allowHardwareImages()
        return Glide.with(context).asBitmap().load(image)
            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareImages).submit().get()
    }

    private fun displayEmojiImage(
        image: EmojiImage,
        to: ImageView
    ) {
        // When the emoji and image sizes are equal, the emoji is shrunk to 90% and truncated. For
        // example, 40 and 40 give 36, while 24 and 40 give 24. Only imageSize is converted with
        // getDp.
        val emojiSize = if (image.emojiSize == image.imageSize) {
            (image.emojiSize * 0.9)
        } else {
            image.emojiSize
        }.toInt()

        to.setImageDrawable(
            EmojiDrawable(
                context = to.context,
                emojiSize = emojiSize.toFloat(),
                imageSize = image.imageSize.getDp(),
                emoji = image.emoji.value
            )
        )
    }

    /**
     * Only TransformableImage models with non-null transformations change the view. The changes
     * stay on the view, so a reused ImageView keeps the earlier size and adjustViewBounds until
     * another image overrides them.
     */
    private fun applyTransformations(
        imageView: ImageView,
        image: Image
    ) {
        if (image is TransformableImage) {
            val transformations = image.transformations
            if (transformations != null) {
                if (transformations.size != null) {
                    // Resizing needs existing layout params, so a view without them makes this
                    // throw.
                    val layoutParams = imageView.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    // MATCH_PARENT is applied as WRAP_CONTENT
                    if (transformations.size.widthPx != null) {
                        layoutParams.width = if (transformations.size.widthPx == ViewGroup.LayoutParams.MATCH_PARENT) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            transformations.size.widthPx
                        }
                    }
                    if (transformations.size.heightPx != null) {
                        layoutParams.height = if (transformations.size.heightPx == ViewGroup.LayoutParams.MATCH_PARENT) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            transformations.size.heightPx
                        }
                    }
                    // Assigning layoutParams back is what makes the view apply the new width and
                    // height.
                    imageView.layoutParams = layoutParams
                }
                // adjustViewBounds is only ever set to true here; a false or null flag leaves the
                // view's current value unchanged.
                if (transformations.adjustToBounds == true) {
                    imageView.adjustViewBounds = true
                }
            }
        }
    }

    /**
     * Adds the per-image Glide options shared by the network paths: FitCenter and CircleCrop when
     * requested, the loading and error placeholders, and a cross-fade transition on every request.
     */
    private fun RequestBuilder<out Drawable>.applyDefaults(
        context: Context, image: Image
    ): RequestBuilder<out Drawable> {
        if (image is TransformableImage && image.transformations != null) {
            image.transformations?.let { transformations ->
                if (transformations.fitCenter == true) {
                    transform(FitCenter())
                }
                if (transformations.shape is ShapeTransformation.Circle) {
                    transform(CircleCrop())
                }
            }
        }
        if (image is LoadingImage) {
            // Loader is the only loading placeholder type used; any other type leaves the request
            // without a placeholder.
            image.loadingPlaceholder?.let {
                when (it) {
                    is Placeholder.Loader -> {
                        placeholder(createLoader(context, it))
                    }
                    else -> {}
                }
            }
            // The three type checks are mutually exclusive. A resource error placeholder loads a
            // drawable id, while a text or avatar placeholder is rendered through getTextDrawable,
            // with avatars first converted by getTextImage.
            image.errorPlaceholder?.let {
                when (it) {
                    is Placeholder.Resource -> {
                        error(ContextCompat.getDrawable(context, it.drawableId))
                    }
                    else -> {}
                }
                when(it){
                    is Placeholder.Text->{
                        error(getTextDrawable(it.image,context))
                    }
                    else -> {}
                }
                when(it){
                    is Placeholder.Avatar->{
                        error(getTextDrawable(getTextImage(it.image),context))
                    }
                    else -> {}
                }
            }
        }

        return transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
    }


    /**
     * The test looks at the end of the whole URL string, ignoring case, so ".../logo.SVG" is
     * treated as SVG.
     */
    private fun isSvg(image: UrlImage): Boolean {
        return image.url.endsWith("svg", ignoreCase = true)
    }

    /**
     * Builds a spinning progress drawable that is started immediately. It has a 2 dp rounded
     * stroke, the placeholder's colour and a radius converted to dp.
     */
    private fun createLoader(
        context: Context,
        loadingPlaceholder: Placeholder.Loader
    ): Drawable {
        val background = loadingPlaceholder.backgroundDrawableId?.let {
            ContextCompat.getDrawable(context, it)
        }
        val loader = CircularProgressDrawable(context).apply {
            setColorSchemeColors(ContextCompat.getColor(context, loadingPlaceholder.loaderColorId))
            setStrokeWidth(2.getDp().toFloat())
            centerRadius = loadingPlaceholder.loaderRadius.getDp().toFloat()
            strokeCap = Paint.Cap.ROUND
            start()
        }
        return if (background == null) {
            loader
        } else {
            // With a background, the spinner becomes layer 1 on top of it and is inset 8 dp on
            // every side, so the background shows around it.
            LayerDrawable(arrayOf(background, loader)).apply {
                val inset = 8.getDp()
                setLayerInset(1, inset, inset, inset, inset)
            }
        }
    }

    @ColorRes
    private fun getAvatarColor(key: String): Int {
        val colors = listOf(
            R.color.chat_avatar_0,
            R.color.chat_avatar_1,
            R.color.chat_avatar_2,
            R.color.chat_avatar_3,
            R.color.chat_avatar_4,
            R.color.chat_avatar_5,
            R.color.chat_avatar_6,
            R.color.chat_avatar_7,
            R.color.chat_avatar_8,
            R.color.chat_avatar_9,
            R.color.chat_avatar_10
        )
        // The index is the absolute value of the key's hash code modulo colors.size - 1. For
        // example, "abc" has hash code 96354, and 96354 % 10 = 4, which selects chat_avatar_4.
        return colors[abs(key.hashCode() % (colors.size - 1))]
    }

    @DrawableRes
    private fun resolveDrawableId(id: ResId, context: Context): Int = when (id) {
        is ResId.Value -> id.id
        is ResId.ByName -> {
            val resId = context.resources.getIdentifier(
                id.name, "drawable", context.packageName
            )
            if (resId == 0) Logger.log(
                Logger.Priority.ERROR, TAG, "Drawable with name: ${id.name} not found.", null
            )
            resId
        }
    }

    /**
     * Every Glide request in this class passes this result as Downsampler.ALLOW_HARDWARE_CONFIG.
     * Because it is always false, decoded bitmaps never use the hardware config.
     */
    private fun allowHardwareImages(): Boolean {
        return false
    }
}
