/*
 * Adds a small tree template to surface columns of a 16-by-16 area during world generation, in one
 * dimension only. The placement method filters by the level's dimension key and loads the template
 * on first use into the template field. On a 10% roll it makes 1 to 10 attempts at random columns.
 * Each accepted column gets the template shifted back by one block on x and z, so the template
 * sits roughly centred there.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SmallOakSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * The shared instance; its template cache is reused by every placement through it.
	 */
	public final static SmallOakSurfaceFeature FEATURE = (SmallOakSurfaceFeature) new SmallOakSurfaceFeature().setRegistryName("heb:small_oak_surface");
	/**
	 * Reads FEATURE, so it must remain declared below FEATURE.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Namespace-less ids resolve to the minecraft namespace.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"),
			new ResourceLocation("plains"), new ResourceLocation("flower_forest"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Loaded lazily on the first call; a failed lookup leaves it null and is retried on the next
	 * call.
	 */
	private StructureTemplate template = null;

	public SmallOakSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Any other dimension key fails this reference check and the method returns false.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "plains3x7_smalltree")));
		if (this.template == null)
			return false;
		// Only 100000 of 1000000 values pass, about 10%, which is a third of the 30% rate used by
		// the other surface features.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (100000)) {
			boolean anyPlaced = false;
			// nextInt(10) + 1 gives 1 to 10 attempts.
			int count = context.m_159776_().nextInt(10) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap reports the first y above the surface, so one below it is the
				// block checked against base_blocks.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// 3 / 2 is 1 in integer division, so a column at x = 20, z = 50 puts the
					// template origin at x = 19, z = 49, roughly centring a 3-wide footprint.
					BlockPos spawnTo = new BlockPos(i - 3 / 2, j + 1, k - 3 / 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True if at least one attempt placed the template.
			return anyPlaced;
		}
		return false;
	}
}
