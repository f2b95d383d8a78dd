/*
 * Builds the view tree for an in-app message card that shows one image. initView inflates the
 * image layout and stores its root frame, content group, image view and collapse button in fields.
 * It then caps the image size from the layout config and wires the click listeners. The getters
 * return those stored views, so they stay null until initView has run. The dismiss listener goes
 * on both the frame root and the collapse button, so either one can close the card.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;
import com.google.firebase.inappmessaging.model.MessageType;
import com.sms.messenger.R;

import java.util.HashMap;

public final class ImageCardRenderer extends TranslateJniHolder {
  public ImageView imageView;
  public FiamFrameLayout frameRoot;
  public ViewGroup contentRoot;
  public Button collapseButton;

  public ImageCardRenderer(MessageLayoutConfig binding, LayoutInflater inflater, DisplayMessage model) {
    super(binding, inflater, model);
  }

  @Override
  public ImageView getImageView() {
    return this.imageView;
  }

  @Override
  public ViewGroup getFrameRoot() {
    return this.frameRoot;
  }

  @Override
  public ViewTreeObserver.OnGlobalLayoutListener initView(HashMap actionListeners, DismissClickListener dismissListener) {
    View root = ((LayoutInflater) inflater).inflate(R.layout.image, null);
    this.frameRoot = (FiamFrameLayout) root.findViewById(R.id.image_root);
    this.contentRoot = (ViewGroup) root.findViewById(R.id.image_content_root);
    this.imageView = (ImageView) root.findViewById(R.id.image_view);
    this.collapseButton = (Button) root.findViewById(R.id.collapse_button);
    this.imageView.setMaxHeight(((MessageLayoutConfig) sizeBinding).getMaxImageHeight());
    this.imageView.setMaxWidth(((MessageLayoutConfig) sizeBinding).getMaxImageWidth());
    // Only IMAGE_ONLY messages get their image visibility and click action set here. For other
    // types the image view keeps its layout defaults and gets no click handler.
    if(((DisplayMessage) model).messageType.equals(MessageType.IMAGE_ONLY)) {
      ImageOnlyDisplayMessage imageMessage = (ImageOnlyDisplayMessage)model;
      // hidden when the message carries no image URL
      this.imageView.setVisibility((imageMessage.imageData == null || TextUtils.isEmpty(imageMessage.imageData.imageUrl) ? 8 : 0));
      // The message action is the map key. If nothing was registered under it, get returns null
      // and the image gets no click handler.
      this.imageView.setOnClickListener(((View.OnClickListener)actionListeners.get(imageMessage.action)));
    }

    this.frameRoot.setDismissListener(dismissListener);
    this.collapseButton.setOnClickListener(dismissListener);
    return null;
  }
}
