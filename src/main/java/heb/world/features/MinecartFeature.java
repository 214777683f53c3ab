/*
 * Places one structure template on the surface of a chunk during world generation, only in one
 * fixed dimension and only on a small set of ground blocks. The placement method rejects other
 * dimensions first. It then loads and caches the template on its first call and rolls a 2.5%
 * chance. On success it picks one random column within 16 blocks of the context origin in x and z.
 * The template goes one block above the surface block, shifted one block in negative z, with a
 * random mirror and rotation.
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

public class MinecartFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Singleton instance. The cast is needed because the registry-name setter returns a supertype.
	 */
	public static final MinecartFeature FEATURE = (MinecartFeature) new MinecartFeature().setRegistryName("heb:minecart");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("badlands"), new ResourceLocation("wooded_badlands_plateau"), new ResourceLocation("eroded_badlands"), new ResourceLocation("modified_wooded_badlands_plateau"));

	/**
	 * The surface block must be one of these. Block does not override equals, so contains matches
	 * the shared instances by identity.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_49993_, Blocks.f_50546_, Blocks.f_50287_, Blocks.f_50288_);
	/**
	 * Filled lazily on the first placement call and reused on every later call. It stays null
	 * while the lookup finds nothing.
	 */
	private StructureTemplate template = null;

	public MinecartFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Dimension keys are interned, so a reference comparison is enough to match the one
		// accepted dimension.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "badlands1x2x3_minecart"));
		// With no template, the call places nothing and returns false, and the lookup is retried
		// on the next call.
		if (template == null)
			return false;
		// The roll gives a value from 1 to 1000000 and passes for 25000 of them, a 2.5% chance.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 25000) {
			boolean anyPlaced = false;
			// nextInt(1) always returns 0, so exactly one attempt is made.
			int count = context.m_159776_().nextInt(1) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The heightmap height is the first free y above the column, so decrementing reads
				// the surface block. For example, a height of 70 checks y 69.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k - 1);
					// Mirror has three values and Rotation four, so each index covers every
					// option. The template's own placement result decides whether this attempt
					// counts.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
