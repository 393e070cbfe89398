/*
 * Holds typed references to the views with ids that the home screen layout R.layout.fragment_home
 * needs, so callers reach those views through fields instead of repeated lookups. Callers get an
 * instance from inflate, which inflates the layout and hands its root to bind, or they call bind
 * directly on a root they already hold. bind looks up each id under that root in a fixed order,
 * casts each result to the declared field type and, once all are found, passes them to the private
 * constructor, which stores them in final fields. The first missing id ends the lookup and is
 * reported by its resource name, so an instance exists only when every field is set.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Implements ViewBinding so getRoot can return the layout root. The instance keeps no state beyond
 * the final view references, and nothing in it changes after construction. It holds strong
 * references to those views, so keeping the binding keeps the whole tree reachable.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Like every public field here, this is set once by the constructor from a view that bind has
   * already checked for null. The NonNull annotations hold because bind throws before it builds an
   * instance whenever a lookup fails. The declared class is the one bind casts to, so the layout's
   * view for this id must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout affectionBadge;

  @NonNull
  public final LinearLayout btnAdventure;

  /**
   * This is the only MaterialButton field. bind casts to that class, so a plain Button under this
   * id fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton btnCompanionToggle;

  /**
   * Although the name has a btn prefix, the view is held as a TextView, so only TextView and View
   * methods are available without a cast. The layout element must be a TextView or a subclass,
   * such as Button, for the cast in bind to pass.
   */
  @NonNull
  public final TextView btnFeaturedText;

  /**
   * Held as a TextView, like btnFeaturedText. Any TextView subclass in the layout satisfies the
   * cast in bind.
   */
  @NonNull
  public final TextView btnFeaturedVoice;

  /**
   * Typed as a FrameLayout, not a button class, so only View and ViewGroup methods apply.
   * ivRadioRowPlay is bound separately by its own id and is not reached through this field.
   */
  @NonNull
  public final FrameLayout btnRadioRowPlay;

  @NonNull
  public final LinearLayout btnTextChat;

  /**
   * bind casts to MaterialCardView, so the layout must declare that class or a subclass. A plain
   * androidx CardView under this id would fail the cast.
   */
  @NonNull
  public final MaterialCardView cardCompanion;

  @NonNull
  public final LinearLayout cardFeaturedInteraction;

  @NonNull
  public final LinearLayout checkInReceipt;

  @NonNull
  public final TextView checkInRewards;

  /**
   * Typed as plain View, so bind does no cast for it and accepts any view class with this id. The
   * same holds for the five other View fields: homeCharacterSwitchDot, homeCheckInDot,
   * lifeFeedUnreadDot, outfitUnreadDot and viewScreenCaptureLiveDot.
   */
  @NonNull
  public final View dividerCapability;

  /**
   * This is the platform android.widget.GridLayout, as imported, not the androidx one. A layout
   * that used the androidx class under this id would fail the cast in bind.
   */
  @NonNull
  public final GridLayout featuredInteractionDeck;

  @NonNull
  public final LinearLayout featuredInteractionHeader;

  @NonNull
  public final LinearLayout groupCapabilityDetails;

  @NonNull
  public final LinearLayout groupRecentGames;

  /**
   * This is the androidx NestedScrollView, while playGamesScroll is the platform
   * HorizontalScrollView. Each view must match its own declared class for bind to succeed.
   */
  @NonNull
  public final NestedScrollView homeActionsScroll;

  @NonNull
  public final LinearLayout homeCharacterSwitch;

  @NonNull
  public final View homeCharacterSwitchDot;

  @NonNull
  public final FrameLayout homeCheckIn;

  @NonNull
  public final View homeCheckInDot;

  @NonNull
  public final TextView homeCheckInLabel;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final LinearLayout homeGameCompanion;

  /**
   * Held as an ImageView, not a TextView, so bind's cast requires ImageView or a subclass under
   * this id.
   */
  @NonNull
  public final ImageView homeGreeting;

  @NonNull
  public final MaterialCardView homeHeroSection;

  @NonNull
  public final LinearLayout homeImmersiveActions;

  @NonNull
  public final LinearLayout homeImmersiveHeader;

  @NonNull
  public final LinearLayout homeLegacyControls;

  /**
   * This is the only ImageButton field. bind requires that class or a subclass under this id.
   */
  @NonNull
  public final ImageButton homeMenu;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final ImageView homeSceneBackground;

  @NonNull
  public final FrameLayout homeSceneCanvas;

  @NonNull
  public final MaterialCardView homeSceneCard;

  /**
   * homeSceneSurface and homeSceneVideo are separate views, a SurfaceView and a TextureView. Both
   * are required: bind fails if either id is absent or has another class.
   */
  @NonNull
  public final SurfaceView homeSceneSurface;

  @NonNull
  public final TextureView homeSceneVideo;

  @NonNull
  public final FrameLayout homeWardrobe;

  @NonNull
  public final ImageView ivCapabilityExpand;

  @NonNull
  public final ImageView ivPlayTogether;

  @NonNull
  public final ImageView ivRadioRowPlay;

  @NonNull
  public final ImageView ivScreenCapture;

  @NonNull
  public final ImageView ivScreenCaptureChevron;

  @NonNull
  public final View lifeFeedUnreadDot;

  @NonNull
  public final View outfitUnreadDot;

  @NonNull
  public final LinearLayout playContent;

  @NonNull
  public final HorizontalScrollView playGamesScroll;

  /**
   * This is the Material TabLayout class, so the cast in bind requires the layout to use it or a
   * subclass.
   */
  @NonNull
  public final TabLayout playTabs;

  @NonNull
  public final LinearLayout recentGamesRow;

  @NonNull
  public final LinearLayout rowCapabilityHeader;

  @NonNull
  public final LinearLayout rowGamePerception;

  @NonNull
  public final FrameLayout rowLifeFeed;

  @NonNull
  public final LinearLayout rowOverlayPermission;

  @NonNull
  public final LinearLayout rowRadio;

  @NonNull
  public final LinearLayout rowScreenCapture;

  @NonNull
  public final TextView tvCapabilityFootnote;

  @NonNull
  public final TextView tvCapabilityReady;

  @NonNull
  public final TextView tvCapabilitySectionTitle;

  @NonNull
  public final TextView tvCompanionSlogan;

  @NonNull
  public final TextView tvFeaturedAction;

  @NonNull
  public final TextView tvFeaturedInteractionSection;

  /**
   * Held as a LinearLayout despite its tv prefix, so TextView methods such as setText are not
   * available on this field. bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout tvFeaturedInteractionSeeAll;

  @NonNull
  public final TextView tvFeaturedInteractionSubtitle;

  @NonNull
  public final TextView tvFeaturedInteractionTitle;

  @NonNull
  public final TextView tvHeroAiBadge;

  @NonNull
  public final TextView tvHomeAffection;

  @NonNull
  public final TextView tvHomeGamePerceptionAction;

  @NonNull
  public final TextView tvHomeOverlayAction;

  @NonNull
  public final TextView tvHomeVitality;

  @NonNull
  public final TextView tvLifeFeedGo;

  @NonNull
  public final TextView tvLifeFeedRowTitle;

  @NonNull
  public final TextView tvPlayTogether;

  @NonNull
  public final TextView tvRadioRowTag;

  @NonNull
  public final TextView tvRadioRowTitle;

  @NonNull
  public final TextView tvRecentGamesEmpty;

  @NonNull
  public final TextView tvRecentGamesSeeAll;

  @NonNull
  public final TextView tvScreenCaptureAction;

  @NonNull
  public final View viewScreenCaptureLiveDot;

  @NonNull
  public final LinearLayout vitalityBadge;

  @NonNull
  public final ImageView welcomeFallback;

  /**
   * welcomeIdlePresence and welcomeIdlePresenceImage are bound by separate ids, as a FrameLayout
   * and an ImageView. bind looks each one up from rootView, not one inside the other, so neither
   * lookup depends on the other's result.
   */
  @NonNull
  public final FrameLayout welcomeIdlePresence;

  @NonNull
  public final ImageView welcomeIdlePresenceImage;

  @NonNull
  public final FrameLayout welcomeVideoContainer;

  /**
   * getRoot returns this layout root. Unlike the other fields it is not looked up by id: it is the
   * view passed to bind, cast to FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null. The parameter order must match the call in bind. Many parameters share a type, so
   * swapping two of them would still compile and would bind the wrong views to those fields.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout affectionBadge, @NonNull LinearLayout btnAdventure,
      @NonNull MaterialButton btnCompanionToggle, @NonNull TextView btnFeaturedText,
      @NonNull TextView btnFeaturedVoice, @NonNull FrameLayout btnRadioRowPlay,
      @NonNull LinearLayout btnTextChat, @NonNull MaterialCardView cardCompanion,
      @NonNull LinearLayout cardFeaturedInteraction, @NonNull LinearLayout checkInReceipt,
      @NonNull TextView checkInRewards, @NonNull View dividerCapability,
      @NonNull GridLayout featuredInteractionDeck, @NonNull LinearLayout featuredInteractionHeader,
      @NonNull LinearLayout groupCapabilityDetails, @NonNull LinearLayout groupRecentGames,
      @NonNull NestedScrollView homeActionsScroll, @NonNull LinearLayout homeCharacterSwitch,
      @NonNull View homeCharacterSwitchDot, @NonNull FrameLayout homeCheckIn,
      @NonNull View homeCheckInDot, @NonNull TextView homeCheckInLabel,
      @NonNull LinearLayout homeContent, @NonNull LinearLayout homeGameCompanion,
      @NonNull ImageView homeGreeting, @NonNull MaterialCardView homeHeroSection,
      @NonNull LinearLayout homeImmersiveActions, @NonNull LinearLayout homeImmersiveHeader,
      @NonNull LinearLayout homeLegacyControls, @NonNull ImageButton homeMenu,
      @NonNull TextView homeName, @NonNull ImageView homeSceneBackground,
      @NonNull FrameLayout homeSceneCanvas, @NonNull MaterialCardView homeSceneCard,
      @NonNull SurfaceView homeSceneSurface, @NonNull TextureView homeSceneVideo,
      @NonNull FrameLayout homeWardrobe, @NonNull ImageView ivCapabilityExpand,
      @NonNull ImageView ivPlayTogether, @NonNull ImageView ivRadioRowPlay,
      @NonNull ImageView ivScreenCapture, @NonNull ImageView ivScreenCaptureChevron,
      @NonNull View lifeFeedUnreadDot, @NonNull View outfitUnreadDot, @NonNull LinearLayout playContent,
      @NonNull HorizontalScrollView playGamesScroll, @NonNull TabLayout playTabs,
      @NonNull LinearLayout recentGamesRow, @NonNull LinearLayout rowCapabilityHeader,
      @NonNull LinearLayout rowGamePerception, @NonNull FrameLayout rowLifeFeed,
      @NonNull LinearLayout rowOverlayPermission, @NonNull LinearLayout rowRadio,
      @NonNull LinearLayout rowScreenCapture, @NonNull TextView tvCapabilityFootnote,
      @NonNull TextView tvCapabilityReady, @NonNull TextView tvCapabilitySectionTitle,
      @NonNull TextView tvCompanionSlogan, @NonNull TextView tvFeaturedAction,
      @NonNull TextView tvFeaturedInteractionSection,
      @NonNull LinearLayout tvFeaturedInteractionSeeAll,
      @NonNull TextView tvFeaturedInteractionSubtitle,
      @NonNull TextView tvFeaturedInteractionTitle, @NonNull TextView tvHeroAiBadge,
      @NonNull TextView tvHomeAffection, @NonNull TextView tvHomeGamePerceptionAction,
      @NonNull TextView tvHomeOverlayAction, @NonNull TextView tvHomeVitality,
      @NonNull TextView tvLifeFeedGo, @NonNull TextView tvLifeFeedRowTitle,
      @NonNull TextView tvPlayTogether, @NonNull TextView tvRadioRowTag,
      @NonNull TextView tvRadioRowTitle, @NonNull TextView tvRecentGamesEmpty,
      @NonNull TextView tvRecentGamesSeeAll, @NonNull TextView tvScreenCaptureAction,
      @NonNull View viewScreenCaptureLiveDot, @NonNull LinearLayout vitalityBadge,
      @NonNull ImageView welcomeFallback, @NonNull FrameLayout welcomeIdlePresence,
      @NonNull ImageView welcomeIdlePresenceImage, @NonNull FrameLayout welcomeVideoContainer) {
    // Only stores references. No view is changed, measured or attached here, so building the
    // binding has no visible effect on the tree.
    this.rootView = rootView;
    this.affectionBadge = affectionBadge;
    this.btnAdventure = btnAdventure;
    this.btnCompanionToggle = btnCompanionToggle;
    this.btnFeaturedText = btnFeaturedText;
    this.btnFeaturedVoice = btnFeaturedVoice;
    this.btnRadioRowPlay = btnRadioRowPlay;
    this.btnTextChat = btnTextChat;
    this.cardCompanion = cardCompanion;
    this.cardFeaturedInteraction = cardFeaturedInteraction;
    this.checkInReceipt = checkInReceipt;
    this.checkInRewards = checkInRewards;
    this.dividerCapability = dividerCapability;
    this.featuredInteractionDeck = featuredInteractionDeck;
    this.featuredInteractionHeader = featuredInteractionHeader;
    this.groupCapabilityDetails = groupCapabilityDetails;
    this.groupRecentGames = groupRecentGames;
    this.homeActionsScroll = homeActionsScroll;
    this.homeCharacterSwitch = homeCharacterSwitch;
    this.homeCharacterSwitchDot = homeCharacterSwitchDot;
    this.homeCheckIn = homeCheckIn;
    this.homeCheckInDot = homeCheckInDot;
    this.homeCheckInLabel = homeCheckInLabel;
    this.homeContent = homeContent;
    this.homeGameCompanion = homeGameCompanion;
    this.homeGreeting = homeGreeting;
    this.homeHeroSection = homeHeroSection;
    this.homeImmersiveActions = homeImmersiveActions;
    this.homeImmersiveHeader = homeImmersiveHeader;
    this.homeLegacyControls = homeLegacyControls;
    this.homeMenu = homeMenu;
    this.homeName = homeName;
    this.homeSceneBackground = homeSceneBackground;
    this.homeSceneCanvas = homeSceneCanvas;
    this.homeSceneCard = homeSceneCard;
    this.homeSceneSurface = homeSceneSurface;
    this.homeSceneVideo = homeSceneVideo;
    this.homeWardrobe = homeWardrobe;
    this.ivCapabilityExpand = ivCapabilityExpand;
    this.ivPlayTogether = ivPlayTogether;
    this.ivRadioRowPlay = ivRadioRowPlay;
    this.ivScreenCapture = ivScreenCapture;
    this.ivScreenCaptureChevron = ivScreenCaptureChevron;
    this.lifeFeedUnreadDot = lifeFeedUnreadDot;
    this.outfitUnreadDot = outfitUnreadDot;
    this.playContent = playContent;
    this.playGamesScroll = playGamesScroll;
    this.playTabs = playTabs;
    this.recentGamesRow = recentGamesRow;
    this.rowCapabilityHeader = rowCapabilityHeader;
    this.rowGamePerception = rowGamePerception;
    this.rowLifeFeed = rowLifeFeed;
    this.rowOverlayPermission = rowOverlayPermission;
    this.rowRadio = rowRadio;
    this.rowScreenCapture = rowScreenCapture;
    this.tvCapabilityFootnote = tvCapabilityFootnote;
    this.tvCapabilityReady = tvCapabilityReady;
    this.tvCapabilitySectionTitle = tvCapabilitySectionTitle;
    this.tvCompanionSlogan = tvCompanionSlogan;
    this.tvFeaturedAction = tvFeaturedAction;
    this.tvFeaturedInteractionSection = tvFeaturedInteractionSection;
    this.tvFeaturedInteractionSeeAll = tvFeaturedInteractionSeeAll;
    this.tvFeaturedInteractionSubtitle = tvFeaturedInteractionSubtitle;
    this.tvFeaturedInteractionTitle = tvFeaturedInteractionTitle;
    this.tvHeroAiBadge = tvHeroAiBadge;
    this.tvHomeAffection = tvHomeAffection;
    this.tvHomeGamePerceptionAction = tvHomeGamePerceptionAction;
    this.tvHomeOverlayAction = tvHomeOverlayAction;
    this.tvHomeVitality = tvHomeVitality;
    this.tvLifeFeedGo = tvLifeFeedGo;
    this.tvLifeFeedRowTitle = tvLifeFeedRowTitle;
    this.tvPlayTogether = tvPlayTogether;
    this.tvRadioRowTag = tvRadioRowTag;
    this.tvRadioRowTitle = tvRadioRowTitle;
    this.tvRecentGamesEmpty = tvRecentGamesEmpty;
    this.tvRecentGamesSeeAll = tvRecentGamesSeeAll;
    this.tvScreenCaptureAction = tvScreenCaptureAction;
    this.viewScreenCaptureLiveDot = viewScreenCaptureLiveDot;
    this.vitalityBadge = vitalityBadge;
    this.welcomeFallback = welcomeFallback;
    this.welcomeIdlePresence = welcomeIdlePresence;
    this.welcomeIdlePresenceImage = welcomeIdlePresenceImage;
    this.welcomeVideoContainer = welcomeVideoContainer;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, which Java allows for an overriding
   * method. Callers can then use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that bind received, on every call.
    return rootView;
  }

  /**
   * Inflates a fresh tree with no parent. With a null parent, LayoutInflater does not resolve the
   * root element's layout_ attributes against a container, so the caller attaches the returned
   * root and that container supplies its layout params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so this path never reaches parent.addView in the
    // three-argument version.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_home and binds it. When attachToParent is true, the new root is added to
   * parent before bind runs, so the returned binding already refers to an attached tree. A true
   * flag leads to a call on parent, so that case needs a non-null parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With false, inflate returns the
    // layout's own root rather than parent, which is what bind needs, and a non-null parent still
    // lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // addView with no index appends root after parent's existing children, using the layout
      // params made during inflation.
      parent.addView(root);
    }
    // bind receives the inflated root itself, so the FrameLayout cast there depends on
    // fragment_home having a FrameLayout root element.
    return bind(root);
  }

  /**
   * Binds an existing tree. rootView must be a FrameLayout under which AppUtils.findChildViewById
   * can find every id below, each with its declared class. The method either returns a fully
   * populated binding or throws; it never returns a partial binding.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // The labeled block gives all failures one exit: each null check breaks to the code after the
    // block, while full success returns from inside it, so reaching the line after the block means
    // a lookup failed. The label shares its name with the String declared after the block, which
    // Java allows because labels and variables are separate namespaces.
    missingId: {
      // id is assigned before each lookup and never reset, so at a break it still holds the id
      // that failed. Example: if affectionBadge is found but btnAdventure is not, id is
      // R.id.btnAdventure at the break and the message names btnAdventure, even if later views are
      // missing too.
      id = R.id.affectionBadge;
      // The cast is applied to the lookup's result before the null check. Casting null is legal in
      // Java and yields null, so a missing view still reaches the check. A view found with another
      // class throws ClassCastException here instead of the missing-view error.
      LinearLayout affectionBadge = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      // A null from AppUtils.findChildViewById counts as missing, and no later id is looked up
      // after the first failure.
      if (affectionBadge == null) {
        break missingId;
      }

      id = R.id.btnAdventure;
      LinearLayout btnAdventure = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (btnAdventure == null) {
        break missingId;
      }

      id = R.id.btnCompanionToggle;
      MaterialButton btnCompanionToggle = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnCompanionToggle == null) {
        break missingId;
      }

      id = R.id.btnFeaturedText;
      TextView btnFeaturedText = (TextView) AppUtils.findChildViewById(rootView, id);
      if (btnFeaturedText == null) {
        break missingId;
      }

      id = R.id.btnFeaturedVoice;
      TextView btnFeaturedVoice = (TextView) AppUtils.findChildViewById(rootView, id);
      if (btnFeaturedVoice == null) {
        break missingId;
      }

      id = R.id.btnRadioRowPlay;
      FrameLayout btnRadioRowPlay = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (btnRadioRowPlay == null) {
        break missingId;
      }

      id = R.id.btnTextChat;
      LinearLayout btnTextChat = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (btnTextChat == null) {
        break missingId;
      }

      id = R.id.cardCompanion;
      MaterialCardView cardCompanion = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (cardCompanion == null) {
        break missingId;
      }

      id = R.id.cardFeaturedInteraction;
      LinearLayout cardFeaturedInteraction = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (cardFeaturedInteraction == null) {
        break missingId;
      }

      id = R.id.checkInReceipt;
      LinearLayout checkInReceipt = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (checkInReceipt == null) {
        break missingId;
      }

      id = R.id.checkInRewards;
      TextView checkInRewards = (TextView) AppUtils.findChildViewById(rootView, id);
      if (checkInRewards == null) {
        break missingId;
      }

      id = R.id.dividerCapability;
      // No cast here because the field is a plain View. For this id, only the view's presence is
      // checked, not its class.
      View dividerCapability = AppUtils.findChildViewById(rootView, id);
      if (dividerCapability == null) {
        break missingId;
      }

      id = R.id.featuredInteractionDeck;
      GridLayout featuredInteractionDeck = (GridLayout) AppUtils.findChildViewById(rootView, id);
      if (featuredInteractionDeck == null) {
        break missingId;
      }

      id = R.id.featuredInteractionHeader;
      LinearLayout featuredInteractionHeader = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (featuredInteractionHeader == null) {
        break missingId;
      }

      id = R.id.groupCapabilityDetails;
      LinearLayout groupCapabilityDetails = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (groupCapabilityDetails == null) {
        break missingId;
      }

      id = R.id.groupRecentGames;
      LinearLayout groupRecentGames = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (groupRecentGames == null) {
        break missingId;
      }

      id = R.id.homeActionsScroll;
      // The cast targets the androidx NestedScrollView. A platform ScrollView under this id would
      // pass the lookup but throw ClassCastException on this line.
      NestedScrollView homeActionsScroll = (NestedScrollView) AppUtils.findChildViewById(rootView, id);
      if (homeActionsScroll == null) {
        break missingId;
      }

      id = R.id.homeCharacterSwitch;
      LinearLayout homeCharacterSwitch = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeCharacterSwitch == null) {
        break missingId;
      }

      id = R.id.homeCharacterSwitchDot;
      View homeCharacterSwitchDot = AppUtils.findChildViewById(rootView, id);
      if (homeCharacterSwitchDot == null) {
        break missingId;
      }

      id = R.id.homeCheckIn;
      FrameLayout homeCheckIn = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (homeCheckIn == null) {
        break missingId;
      }

      id = R.id.homeCheckInDot;
      View homeCheckInDot = AppUtils.findChildViewById(rootView, id);
      if (homeCheckInDot == null) {
        break missingId;
      }

      id = R.id.homeCheckInLabel;
      TextView homeCheckInLabel = (TextView) AppUtils.findChildViewById(rootView, id);
      if (homeCheckInLabel == null) {
        break missingId;
      }

      id = R.id.homeContent;
      LinearLayout homeContent = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.homeGameCompanion;
      LinearLayout homeGameCompanion = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeGameCompanion == null) {
        break missingId;
      }

      id = R.id.homeGreeting;
      ImageView homeGreeting = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (homeGreeting == null) {
        break missingId;
      }

      id = R.id.homeHeroSection;
      MaterialCardView homeHeroSection = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (homeHeroSection == null) {
        break missingId;
      }

      id = R.id.homeImmersiveActions;
      LinearLayout homeImmersiveActions = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeImmersiveActions == null) {
        break missingId;
      }

      id = R.id.homeImmersiveHeader;
      LinearLayout homeImmersiveHeader = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeImmersiveHeader == null) {
        break missingId;
      }

      id = R.id.homeLegacyControls;
      LinearLayout homeLegacyControls = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (homeLegacyControls == null) {
        break missingId;
      }

      id = R.id.homeMenu;
      ImageButton homeMenu = (ImageButton) AppUtils.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.homeName;
      TextView homeName = (TextView) AppUtils.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.homeSceneBackground;
      ImageView homeSceneBackground = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (homeSceneBackground == null) {
        break missingId;
      }

      id = R.id.homeSceneCanvas;
      FrameLayout homeSceneCanvas = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (homeSceneCanvas == null) {
        break missingId;
      }

      id = R.id.homeSceneCard;
      MaterialCardView homeSceneCard = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (homeSceneCard == null) {
        break missingId;
      }

      id = R.id.homeSceneSurface;
      SurfaceView homeSceneSurface = (SurfaceView) AppUtils.findChildViewById(rootView, id);
      if (homeSceneSurface == null) {
        break missingId;
      }

      id = R.id.homeSceneVideo;
      TextureView homeSceneVideo = (TextureView) AppUtils.findChildViewById(rootView, id);
      if (homeSceneVideo == null) {
        break missingId;
      }

      id = R.id.homeWardrobe;
      FrameLayout homeWardrobe = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (homeWardrobe == null) {
        break missingId;
      }

      id = R.id.ivCapabilityExpand;
      ImageView ivCapabilityExpand = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivCapabilityExpand == null) {
        break missingId;
      }

      id = R.id.ivPlayTogether;
      ImageView ivPlayTogether = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivPlayTogether == null) {
        break missingId;
      }

      id = R.id.ivRadioRowPlay;
      ImageView ivRadioRowPlay = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivRadioRowPlay == null) {
        break missingId;
      }

      id = R.id.ivScreenCapture;
      ImageView ivScreenCapture = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivScreenCapture == null) {
        break missingId;
      }

      id = R.id.ivScreenCaptureChevron;
      ImageView ivScreenCaptureChevron = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivScreenCaptureChevron == null) {
        break missingId;
      }

      id = R.id.lifeFeedUnreadDot;
      View lifeFeedUnreadDot = AppUtils.findChildViewById(rootView, id);
      if (lifeFeedUnreadDot == null) {
        break missingId;
      }

      id = R.id.outfitUnreadDot;
      View outfitUnreadDot = AppUtils.findChildViewById(rootView, id);
      if (outfitUnreadDot == null) {
        break missingId;
      }

      id = R.id.playContent;
      LinearLayout playContent = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (playContent == null) {
        break missingId;
      }

      id = R.id.playGamesScroll;
      HorizontalScrollView playGamesScroll = (HorizontalScrollView) AppUtils.findChildViewById(rootView, id);
      if (playGamesScroll == null) {
        break missingId;
      }

      id = R.id.playTabs;
      TabLayout playTabs = (TabLayout) AppUtils.findChildViewById(rootView, id);
      if (playTabs == null) {
        break missingId;
      }

      id = R.id.recentGamesRow;
      LinearLayout recentGamesRow = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (recentGamesRow == null) {
        break missingId;
      }

      id = R.id.rowCapabilityHeader;
      LinearLayout rowCapabilityHeader = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowCapabilityHeader == null) {
        break missingId;
      }

      id = R.id.rowGamePerception;
      LinearLayout rowGamePerception = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowGamePerception == null) {
        break missingId;
      }

      id = R.id.rowLifeFeed;
      FrameLayout rowLifeFeed = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (rowLifeFeed == null) {
        break missingId;
      }

      id = R.id.rowOverlayPermission;
      LinearLayout rowOverlayPermission = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowOverlayPermission == null) {
        break missingId;
      }

      id = R.id.rowRadio;
      LinearLayout rowRadio = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowRadio == null) {
        break missingId;
      }

      id = R.id.rowScreenCapture;
      LinearLayout rowScreenCapture = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowScreenCapture == null) {
        break missingId;
      }

      id = R.id.tvCapabilityFootnote;
      TextView tvCapabilityFootnote = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvCapabilityFootnote == null) {
        break missingId;
      }

      id = R.id.tvCapabilityReady;
      TextView tvCapabilityReady = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvCapabilityReady == null) {
        break missingId;
      }

      id = R.id.tvCapabilitySectionTitle;
      TextView tvCapabilitySectionTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvCapabilitySectionTitle == null) {
        break missingId;
      }

      id = R.id.tvCompanionSlogan;
      TextView tvCompanionSlogan = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvCompanionSlogan == null) {
        break missingId;
      }

      id = R.id.tvFeaturedAction;
      TextView tvFeaturedAction = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvFeaturedAction == null) {
        break missingId;
      }

      id = R.id.tvFeaturedInteractionSection;
      TextView tvFeaturedInteractionSection = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvFeaturedInteractionSection == null) {
        break missingId;
      }

      id = R.id.tvFeaturedInteractionSeeAll;
      // Cast to LinearLayout to match its field. A TextView under this id would throw
      // ClassCastException here despite the tv prefix.
      LinearLayout tvFeaturedInteractionSeeAll = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (tvFeaturedInteractionSeeAll == null) {
        break missingId;
      }

      id = R.id.tvFeaturedInteractionSubtitle;
      TextView tvFeaturedInteractionSubtitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvFeaturedInteractionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFeaturedInteractionTitle;
      TextView tvFeaturedInteractionTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvFeaturedInteractionTitle == null) {
        break missingId;
      }

      id = R.id.tvHeroAiBadge;
      TextView tvHeroAiBadge = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHeroAiBadge == null) {
        break missingId;
      }

      id = R.id.tvHomeAffection;
      TextView tvHomeAffection = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHomeAffection == null) {
        break missingId;
      }

      id = R.id.tvHomeGamePerceptionAction;
      TextView tvHomeGamePerceptionAction = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHomeGamePerceptionAction == null) {
        break missingId;
      }

      id = R.id.tvHomeOverlayAction;
      TextView tvHomeOverlayAction = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHomeOverlayAction == null) {
        break missingId;
      }

      id = R.id.tvHomeVitality;
      TextView tvHomeVitality = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHomeVitality == null) {
        break missingId;
      }

      id = R.id.tvLifeFeedGo;
      TextView tvLifeFeedGo = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvLifeFeedGo == null) {
        break missingId;
      }

      id = R.id.tvLifeFeedRowTitle;
      TextView tvLifeFeedRowTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvLifeFeedRowTitle == null) {
        break missingId;
      }

      id = R.id.tvPlayTogether;
      TextView tvPlayTogether = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvPlayTogether == null) {
        break missingId;
      }

      id = R.id.tvRadioRowTag;
      TextView tvRadioRowTag = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvRadioRowTag == null) {
        break missingId;
      }

      id = R.id.tvRadioRowTitle;
      TextView tvRadioRowTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvRadioRowTitle == null) {
        break missingId;
      }

      id = R.id.tvRecentGamesEmpty;
      TextView tvRecentGamesEmpty = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvRecentGamesEmpty == null) {
        break missingId;
      }

      id = R.id.tvRecentGamesSeeAll;
      TextView tvRecentGamesSeeAll = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvRecentGamesSeeAll == null) {
        break missingId;
      }

      id = R.id.tvScreenCaptureAction;
      TextView tvScreenCaptureAction = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvScreenCaptureAction == null) {
        break missingId;
      }

      id = R.id.viewScreenCaptureLiveDot;
      View viewScreenCaptureLiveDot = AppUtils.findChildViewById(rootView, id);
      if (viewScreenCaptureLiveDot == null) {
        break missingId;
      }

      id = R.id.vitalityBadge;
      LinearLayout vitalityBadge = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (vitalityBadge == null) {
        break missingId;
      }

      id = R.id.welcomeFallback;
      ImageView welcomeFallback = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (welcomeFallback == null) {
        break missingId;
      }

      id = R.id.welcomeIdlePresence;
      FrameLayout welcomeIdlePresence = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (welcomeIdlePresence == null) {
        break missingId;
      }

      id = R.id.welcomeIdlePresenceImage;
      ImageView welcomeIdlePresenceImage = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (welcomeIdlePresenceImage == null) {
        break missingId;
      }

      id = R.id.welcomeVideoContainer;
      // This is the last lookup. Passing its check means every field's view was found, so the
      // return below runs.
      FrameLayout welcomeVideoContainer = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (welcomeVideoContainer == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only now, after all lookups. A root of another class
      // therefore fails with ClassCastException here rather than at the start, and only when every
      // id was found. The arguments follow the constructor's parameter order exactly.
      return new FragmentHomeBinding((FrameLayout) rootView, affectionBadge, btnAdventure,
          btnCompanionToggle, btnFeaturedText, btnFeaturedVoice, btnRadioRowPlay, btnTextChat,
          cardCompanion, cardFeaturedInteraction, checkInReceipt, checkInRewards,
          dividerCapability, featuredInteractionDeck, featuredInteractionHeader,
          groupCapabilityDetails, groupRecentGames, homeActionsScroll, homeCharacterSwitch,
          homeCharacterSwitchDot, homeCheckIn, homeCheckInDot, homeCheckInLabel, homeContent,
          homeGameCompanion, homeGreeting, homeHeroSection, homeImmersiveActions,
          homeImmersiveHeader, homeLegacyControls, homeMenu, homeName, homeSceneBackground,
          homeSceneCanvas, homeSceneCard, homeSceneSurface, homeSceneVideo, homeWardrobe,
          ivCapabilityExpand, ivPlayTogether, ivRadioRowPlay, ivScreenCapture,
          ivScreenCaptureChevron, lifeFeedUnreadDot, outfitUnreadDot, playContent, playGamesScroll,
          playTabs, recentGamesRow, rowCapabilityHeader, rowGamePerception, rowLifeFeed,
          rowOverlayPermission, rowRadio, rowScreenCapture, tvCapabilityFootnote, tvCapabilityReady,
          tvCapabilitySectionTitle, tvCompanionSlogan, tvFeaturedAction,
          tvFeaturedInteractionSection, tvFeaturedInteractionSeeAll, tvFeaturedInteractionSubtitle,
          tvFeaturedInteractionTitle, tvHeroAiBadge, tvHomeAffection, tvHomeGamePerceptionAction,
          tvHomeOverlayAction, tvHomeVitality, tvLifeFeedGo, tvLifeFeedRowTitle, tvPlayTogether,
          tvRadioRowTag, tvRadioRowTitle, tvRecentGamesEmpty, tvRecentGamesSeeAll,
          tvScreenCaptureAction, viewScreenCaptureLiveDot, vitalityBadge, welcomeFallback,
          welcomeIdlePresence, welcomeIdlePresenceImage, welcomeVideoContainer);
    }
    // Reached only through a break, so id holds the resource id that failed. getResourceName turns
    // it into a readable name of the form package:id/entry, which for the case traced above ends
    // in id/btnAdventure.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so callers that catch a missing-view
    // failure must catch that type. The message is the fixed prefix joined by concat with the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
